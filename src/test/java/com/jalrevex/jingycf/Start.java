package com.jalrevex.jingycf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: the back-end stand-in, then the launcher under Robolectric. Prints the
 * texts the screen shows and saves a picture of it to target/start.png. -Dtoken.user=PHONE logs in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        String phone = System.getProperty("token.user");
        if (phone != null && !phone.isEmpty()) {
            logIn(phone);
        }
        MainActivity main = start(MainActivity.class);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("---- the screen shows ----");
        System.out.print(texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture: " + png.getAbsolutePath() + " ----");
    }
}
