// Stand-in for AuthMe's LogoutEvent.
package fr.xephi.authme.events;

import org.bukkit.entity.Player;

/**
 * Unlike AuthMe's, extends no Bukkit Event.
 */
public class LogoutEvent {

    private final Player player;

    public LogoutEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
