/*
 * Radio-style toggle: a click cannot advance a checked toggle, and becoming checked unchecks the
 * other radio buttons of the same team found under the root.
 */
package app.ui.widget;

/**
 * Radio button widget that joins a named team.
 */
public class TeamToggle extends CheckBox {
	private String team = "";

	@Override
	public void loadProperties(app.prefs.Preferences2 preferences, String num) {
		super.loadProperties(preferences, num);
		team = preferences.getString("comRdTeam" + num);
	}

	@Override
	public void copyTo(Object obj) {
		super.copyTo(obj);
		TeamToggle copy = (TeamToggle)obj;
		copy.setTeam(team);
	}

	@Override
	protected int getDefaultType() {
		return Widget.TYPE_RADIO_BUTTON;
	}

	public void setTeam(String text) {
		this.team = text;
	}

	public String getTeam() {
		return team;
	}

	@Override
	protected boolean canAdvance() {
		return !isChecked();
	}

	/** Unchecks every other radio button of the same team once this one is checked. */
	@Override
	protected void onStatusChanged() {
		super.onStatusChanged();
		if (isChecked()) {
			app.queue.ObjectList children = getRoot().collectChildren();
			for (int i = 0; i < children.size(); i++) {
				// Every child of radio-button type is cast to TeamToggle; the others are told
				// apart by name, so one that shares this name is left alone.
				if (((Widget)children.get(i)).getType() == Widget.TYPE_RADIO_BUTTON) {
					TeamToggle check = (TeamToggle)children.get(i);
					if (!app.util.Utils.equalsSafe(check.getName(), name) && app.util.Utils.equalsSafe(team, check.getTeam()))
						check.setChecked(false);
				}
			}
		}
	}
}
