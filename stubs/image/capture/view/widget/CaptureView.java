/*
 * Stand-in for the image viewer widget CaptureView, whose library can't be had here: a plain
 * ImageView that shows the picture it is given.
 */
package image.capture.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CaptureView extends ImageView {

	public CaptureView(Context context) {
		super(context);
	}

	public CaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
