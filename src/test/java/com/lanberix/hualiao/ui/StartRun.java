package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start"): runs the app in Robolectric against the stand-in server.
 * Robolectric does the Android system's part (HuaLiaoService bound for the app, Login launched by
 * the launcher intent); the run logs in as -Daccount (default alice@chat.example, password
 * -Dpassword), prints the texts on the screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
	@Test
	public void start() throws Exception {
		String account = System.getProperty("account", "alice@chat.example");
		Hall.account(account, System.getProperty("password", "secret"), true);
		System.out.println("account: " + account);
		final Login login = Hall.launch();
		Hall.until("the hall shows", () -> login.firstLoginSuccess
				&& login.loadingWindowContent.getVisibility() != View.VISIBLE || login.errorDialog != null);
		View root = login.getWindow().getDecorView();
		print(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			print(dialog.getWindow().getDecorView());
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
