/*
 * Builds a toggle image button for one option index. The selected state lives here, and each click
 * flips it, reports the change and refreshes the icon through callbacks.
 */
package app.tools;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;

public final class ToolOption extends ToolButtonFactory {

	public final int index;
	public boolean selected;

	/**
	 * Must be set before createButton or any click, because both call it without a null check.
	 */
	public OptionCallback callbacks;


	public ToolOption(int index, boolean selected) {
		this.index = index;
		this.selected = selected;
	}


	@Override
	public final ImageButton createButton(PixelArtEditorActivity activity) {
		ImageButton btn = new ImageButton(activity);
		btn.setImageBitmap(callbacks.createIcon(index));
		btn.setSelected(selected);
		btn.setBackgroundResource(R.drawable.tool_btn_selector);
		btn.setOnClickListener(new ToggleClickListener());
		return btn;
	}


	public interface OptionCallback {
		void setSelected(int pos, boolean selected);
		Bitmap createIcon(int pos);
	}


	public final class ToggleClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// The field is flipped first, so the view, the callback and the new icon all see the
			// same state.
			selected = !selected;
			view.setSelected(selected);
			callbacks.setSelected(index, selected);
			((ImageButton) view).setImageBitmap(callbacks.createIcon(index));
		}
	}
}
