package com.eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eldevan.activity.AppDriver;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.common.CommonApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * README 的启动命令（mvn -B test -Dtest=StartApp）：像宿主那样启动 App —— 先起 stubs/ 的后端替身，
 * 再由 Robolectric 以真实的 CommonApplication 启动清单里的启动界面，把它显示的界面截图存为
 * target/start-screen.png（用 -DbuildDir=... 时存到那个目录）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@BeforeClass
	public static void backEnd() throws Exception {
		AppDriver.backEnd();
	}

	@Test
	public void start() throws Exception {
		Intent launch = AppDriver.launcherIntent();
		Activity screen = AppDriver.start(launch);
		assertEquals(CommonApplication.class, RuntimeEnvironment.getApplication().getClass());
		assertEquals(LoginActivity.class, screen.getClass());
		assertNotNull(screen.findViewById(R.id.login));

		View v = screen.getWindow().getDecorView();
		// createBitmap throws when either size is 0, so this relies on AppDriver.start having
		// taken the activity through setup and layout.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The buildDir system property picks the output folder, defaulting to target relative to
		// the working directory; mkdirs creates it when missing.
		File shot = new File(System.getProperty("buildDir", "target"), "start-screen.png");
		shot.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(shot);
		try {
			// The finally block closes the stream even when compress throws.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("screenshot: " + shot.getAbsolutePath());
	}
}
