/*
 * Holds one shared action set, which load must fill before any exportAction call.
 */
package app.zenrelin;

import app.layout.ActionSet;

public class ZenreLinActions {

	public static ActionSet actions;

	public static void load(){
		actions = new ActionSet();
		actions.loadEncoded("zenrelin/zenrelin");
	}
}
