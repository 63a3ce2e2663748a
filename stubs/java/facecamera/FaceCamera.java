// Stand-in for the front camera with face detection (a device, not served): reports the face in front of the screen once a second.
package facecamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import java.util.Collections;
import java.util.List;

/**
 * Usable from any Activity: give it the preview view, start it with a listener, stop it when the screen goes away.
 * Detection rounds run on the main thread. The one face this device sees is the person holding it, framed in the
 * middle half of the preview.
 */
public class FaceCamera {

    public interface FaceListener {
        /** One detection round: the faces seen, in preview coordinates; empty when nobody is in front. */
        void onFaces(List<Rect> faces);
    }

    private static final long ROUND_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView preview;
    private FaceListener listener;
    private long nextRound;

    private final Runnable round = new Runnable() {
        @Override
        public void run() {
            int w = preview.getWidth();
            int h = preview.getHeight();
            // The next round is queued first, so that a stop() from inside the listener holds.
            handler.postAtTime(this, nextRound += ROUND_MS);
            listener.onFaces(Collections.singletonList(new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4)));
        }
    };

    public FaceCamera(TextureView preview) {
        this.preview = preview;
    }

    public void start(FaceListener listener) {
        stop();
        this.listener = listener;
        nextRound = SystemClock.uptimeMillis() + ROUND_MS;
        handler.postAtTime(round, nextRound);
    }

    public void stop() {
        handler.removeCallbacks(round);
    }

    /** The current preview frame: the holder's face, a plain oval, where onFaces reports it. */
    public Bitmap frame() {
        int w = Math.max(1, preview.getWidth());
        int h = Math.max(1, preview.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE8C4A0);
        canvas.drawOval(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, paint);
        return bitmap;
    }
}
