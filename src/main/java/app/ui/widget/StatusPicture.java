package app.ui.widget;

/**
 * Status picture widget that cycles through multiple frames and states.
 */
public class StatusPicture extends StatusImage {
	@Override
	public void copyTo(Object obj) {
		// Count and status are set before super.copyTo, so the image file copied there is loaded
		// with the copied frame count; the count first, so the status is not cut to the copy's.
		StatusPicture copy = (StatusPicture)obj;
		copy.setStatusCount2(getStatusCount());
		copy.setStatus(getStatus());
		super.copyTo(obj);
	}

	@Override
	protected int getDefaultType() {
		return Widget.TYPE_STATUS_BUTTON;
	}

	/** @return the current status index */
	public int getStatus() {
		return getStatusIndex();
	}

	/** @return the number of statuses */
	public int getStatusCount() {
		return getStatusTotal();
	}

	public void setStatus(int s) {
		setStatusIndex(s);
	}

	public void setStatusCount2(int s) {
		setStatusCount(s);
	}
}
