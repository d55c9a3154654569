// AuthMe stand-in.
package fr.xephi.authme.api.v3;

import org.bukkit.entity.Player;

public class AuthMeApi {

	public static AuthMeApi getInstance() {
		return new AuthMeApi();
	}

	/**
	 * Reads the flag set by the console's login command, where AuthMe checks its own login
	 * session.
	 */
	public boolean isAuthenticated(Player player) {
		return player.loggedIn;
	}
}
