/*
 * Checks two utility classes. AsyncNotifyUsage is run against a local HTTP server that records
 * each query string, both for good input and for input that must not send a request.
 * ImageUtilities' framing and scaling are checked on plain bitmaps by their sizes and sample
 * pixels.
 */
package com.lanvedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /** The usage host is pointed at this machine by the hosts file that surefire hands the JVM. */
    @Test
    public void usageReportSendsItsFourNumbersAndRefusesBadInput() throws Exception {
        BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // Each request's query is queued so the test thread can wait for it; a length of -1 sends
        // the response with no body.
        server.createContext("/log", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // execute runs doInBackground on a worker thread, so poll waits up to ten seconds for
            // the request.
            new AsyncNotifyUsage().execute("320", "480", "100", "200");
            assertEquals("width=320&height=480&cwidth=100&cheight=200", queries.poll(10, TimeUnit.SECONDS));

            // A non-number fails in parsing and a missing fourth argument fails on the array
            // index, both before any request is sent.
            assertThrows(NumberFormatException.class, () -> new AsyncNotifyUsage().doInBackground("1", "2", "x", "4"));
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> new AsyncNotifyUsage().doInBackground("1", "2", "3"));
            // A null after 300 ms confirms that neither bad call reached the server.
            assertNull(queries.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            // The server is stopped in finally, so a failed assertion still frees the port.
            server.stop(0);
        }
        // with no server the request fails, which is only logged
        new AsyncNotifyUsage().postData(1, 2, 3, 4);
    }

    @Test
    public void rotateAndFrameTurnsThePhotoInsideAWhiteBorder() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap framed = ImageUtilities.rotateAndFrame(source);
        // the bounds of the 106-pixel bordered square turned by 2.5 to 8 degrees
        assertTrue(framed.getWidth() >= 110 && framed.getWidth() <= 119);
        assertEquals(framed.getWidth(), framed.getHeight());
        int centre = framed.getWidth() / 2;
        assertEquals(Color.RED, framed.getPixel(centre, centre));
        // The corner lies outside the turned square and stays fully transparent.
        assertEquals(0, Color.alpha(framed.getPixel(0, 0)));
        boolean white = false;
        // Scanning the left half of the centre row must cross the white border between the edge
        // and the red photo.
        for (int x = 0; x < centre; x++) {
            white |= framed.getPixel(x, centre) == Color.WHITE;
        }
        assertTrue(white);
    }

    @Test
    public void scaleAndFrameFitsTheBoxKeepingTheAspect() {
        // The scale is the smaller ratio: 200x100 into 50x50 gives min(0.25, 0.5) = 0.25, so
        // 50x25.
        Bitmap wide = ImageUtilities.scaleAndFrame(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 50, 50);
        assertEquals(50, wide.getWidth());
        assertEquals(25, wide.getHeight());
        // 100x200 into 50x80 gives min(0.5, 0.4) = 0.4, so 40x80.
        Bitmap tall = ImageUtilities.scaleAndFrame(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), 50, 80);
        assertEquals(40, tall.getWidth());
        assertEquals(80, tall.getHeight());
    }
}
