package com.lanberix.hualiao.mode;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {

	SeekListener(PaletteDialog paletteDialog, ColorWheelView wheel) {
		super();
		this.paletteDialog = paletteDialog;
		this.wheel = wheel;
	}

	final PaletteDialog paletteDialog;

	private final ColorWheelView wheel;

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean Touch) {
		// Zero is raised to 1 so the preview circle never vanishes. Half the progress becomes the
		// dialog's size.
		if (progress / 2 <= 0) {
			paletteDialog.size = 1;
		} else {
			paletteDialog.size = progress / 2;
		}
		wheel.invalidate();
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

}
