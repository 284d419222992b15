/*
 * Hosts a ColorWheelView sized to half the screen height and 70% of its width, optionally with a
 * seek bar for the brush size. The wheel and the seek listener read and write this dialog's color,
 * size and listener directly. The wheel calls the listener and dismisses the dialog when a color
 * is confirmed.
 */
package com.lanberix.hualiao.mode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanberix.hualiao.R;

public final class PaletteDialog extends Dialog {
	ColorPickListener listener;
	private Context context;
	int color;
	/**
	 * Preview radius shared with the wheel. The seek bar holds twice this value, and SeekListener
	 * halves it back while keeping it at least 1.
	 */
	int size = 40;
	private boolean showSeekBar = true;

	public PaletteDialog(Context context, int color, ColorPickListener _listener, boolean showSeekBar) {
		super(context, R.style.theme_dialog_alert);
		this.context = context;
		listener = _listener;
		this.color = color;
		this.showSeekBar = showSeekBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		WindowManager m = window.getWindowManager();
		final int height = (int)(m.getDefaultDisplay().getHeight()*0.5f);  
	    final int width = (int)(m.getDefaultDisplay().getWidth()*0.7f);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(
				R.layout.setpallet, null);
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.dialog);

		ColorWheelView colorwheelview = new ColorWheelView(
				this, context, height, width);
		// The zero alpha byte makes the wheel's own background fully transparent.
		colorwheelview.setBackgroundColor(0x00FF00FF);

		TextView txt = (TextView) view.findViewById(R.id.titleTxt);
		if (showSeekBar){
			((LinearLayout) view.findViewById(R.id.kelay))
			.setVisibility(View.VISIBLE);
			SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek);
			seekBar.setVisibility(View.VISIBLE);
			// The default size of 40 starts the bar at 80.
			seekBar.setProgress(size * 2);
			seekBar.setOnSeekBarChangeListener(new SeekListener(this, colorwheelview));
			txt.setText(R.string.per_palette);
		} else {
			txt.setText(R.string.per_paint_kettle);
		}
		linear.addView(colorwheelview);
		setContentView(view);
	}

}
