/*
 * Tests NativeUtil on Robolectric: a preferences round trip, and downloadImage against a local
 * HTTP server. The server listens on a free port and serves a real PNG, a 404 and some non-image
 * text. Each answer must turn into the matching handler message. The download helper has to idle
 * the paused main looper, or the handler's messages are never delivered.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes BitmapFactory really decode the PNG, so its 30 by 20 size can be
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedValueLoadsBackAndUnknownKeyIsEmpty() {
        NativeUtil.saveDataforKey(context, "user_id", "abc");
        assertEquals("abc", NativeUtil.loadDataforKey(context, "user_id"));
        // An unknown key reads back as the empty string, not null.
        assertEquals("", NativeUtil.loadDataforKey(context, "nothing"));
    }

    @Test
    public void downloadImageReportsImageOrFailure() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 30x20 PNG built with ImageIO, so the decoded size can be checked.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /a.png gets the image bytes; every other path gets text, which decodes to null.
            byte[] body = exchange.getRequestURI().getPath().equals("/a.png") ? png.toByteArray() : "no image".getBytes();
            // /missing gets a 404 and exercises the non-200 branch. /text gets a 200 with text and
            // exercises the decode-failure branch.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Message image = download(base + "/a.png");
            assertEquals(NativeUtil.MSG_IMAGE_LOADED, image.what);
            assertEquals(30, ((Bitmap) image.obj).getWidth());
            assertEquals(20, ((Bitmap) image.obj).getHeight());
            assertEquals(NativeUtil.MSG_IMAGE_FAILED, download(base + "/missing").what);
            assertEquals(NativeUtil.MSG_IMAGE_FAILED, download(base + "/text").what);
        } finally {
            // stop(0) doesn't wait for open exchanges to finish.
            server.stop(0);
        }
    }

    private Message download(String url) throws InterruptedException {
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is stored because the handled message is recycled once handleMessage
                // returns.
                got.add(Message.obtain(msg));
            }
        };
        NativeUtil.downloadImage(context, url, handler);
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so the background
        // thread's message is delivered. get(0) then throws if nothing arrived.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(0);
    }
}
