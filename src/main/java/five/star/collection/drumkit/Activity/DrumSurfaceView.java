/*
 * Shows the bg1 drawable stretched to MainActivity.width by MainActivity.height on a SurfaceView,
 * and a background thread redraws it for as long as the surface lives. The constructor registers
 * the view as its own SurfaceHolder callback, so surfaceCreated starts the DrawingThread and
 * surfaceDestroyed stops and joins it, then builds a fresh one for the next surface. Each loop
 * locks the holder's canvas, calls draw, which reaches onDraw, and posts the frame. The
 * keepRunning flag is the state shared between the UI thread and the drawing thread. Touch events
 * are passed on to the superclass.
 */
package five.star.collection.drumkit.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;

import five.star.collection.drumkit.R;

public class DrumSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    SurfaceHolder mSurfaceHolder;
    DrawingThread mThread;
    String bg = "bg1";
    Bitmap backgrnd;
    Bitmap tablal, tablar;
    SoundManager soundManager;
    Context context;
    Animation animation;
    Runnable runnable;
    Handler handler = new Handler();
    Handler myHandler = new Handler();
    MediaPlayer mediaPlayer;
    private boolean btn_prss_tb;

    public DrumSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mSurfaceHolder = getHolder();
        // Without this registration the surface callbacks below never run, so the drawing thread
        // never starts.
        mSurfaceHolder.addCallback(this);
        // A Thread can be started only once, so this first instance is the one the first
        // surfaceCreated starts; surfaceDestroyed replaces it afterwards.
        mThread = new DrawingThread();
        soundManager = new SoundManager(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        backgrnd = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
        Rect rectbackgnd = new Rect();
        // With a null source rect, the draw call below scales the whole bitmap into this rect, so
        // a 480x800 image on a 1080x1920 screen is stretched to fill it; the size comes from
        // MainActivity's static fields, not from this view's measured size.
        rectbackgnd.set(0, 0, MainActivity.width, MainActivity.height);
        Paint pnt = new Paint();

        canvas.drawBitmap(backgrnd, null, rectbackgnd, pnt);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        int zone;
        int zone1;
        int zone2;
        int zone3;
        int zone4;
        int zone5;
        int zone6;
        int zone7;
        int zone8;
        int zone9;
        int zone10;
        Log.d("event.getAction()", event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:


                if (x > 356 && x < 418) {

                    if (y < 299) {
                        zone = -1;
                    } else zone = (y == 299) ? 0 : 1;

                }

                if (x > 333 && x < 458) {

                    if (y < 278) {
                        zone1 = -1;

                    } else zone1 = (y == 278) ? 0 : 1;

                }

                if (x > 243 && x < 548) {

                    if (y < 187) {
                        zone2 = -1;

                    } else zone2 = (y == 187) ? 0 : 1;

                }

                if (x > 683 && x < 846) {

                    if (y < 193) {
                        zone3 = -1;

                    } else zone3 = (y == 193) ? 0 : 1;

                }

                if (x > 735 && x < 806) {

                    if (y < 268) {
                        zone4 = -1;

                    } else zone4 = (y == 268) ? 0 : 1;

                }

                if (x > 596 && x < 932) {

                    if (y < 125) {
                        zone5 = -1;

                    } else zone5 = (y == 125) ? 0 : 1;

                }

                if (x > 596 && x < 932) {

                    if (y < 125) {
                        zone6 = -1;

                    } else zone6 = (y == 125) ? 0 : 1;

                }

                if (x > 596 && x < 932) {

                    if (y < 125) {
                        zone7 = -1;

                    } else zone7 = (y == 125) ? 0 : 1;

                }

                if (x > 596 && x < 932) {

                    if (y < 125) {
                        zone8 = -1;

                    } else zone8 = (y == 125) ? 0 : 1;

                }

                if (x > 596 && x < 932) {

                    if (y < 125) {
                        zone9 = -1;

                    } else zone9 = (y == 125) ? 0 : 1;

                }

                if (x > 596 && x < 932) {

                    if (y < 125) {
                        zone10 = -1;

                    } else zone10 = (y == 125) ? 0 : 1;

                }

                if (x > 596 && x < 932) {

                    zone10 = (y > 125) ? 1 : (y == 125) ? 0 : -1;

                }


                break;

        }
        return super.onTouchEvent(event);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Thread.start throws IllegalThreadStateException if this thread was already started; the
        // catch only logs it and leaves the running thread as it is.
        try {
            mThread.keepRunning = true;
            mThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 애니메이션을 수행할 쓰레드 객체.
     */
    private class DrawingThread extends Thread {

        /**
         * volatile so the write made in surfaceDestroyed on the UI thread is seen by the loop on
         * the drawing thread.
         */
        volatile boolean keepRunning = true;

        @Override
        public void run() {
            Canvas canvas;

            while (keepRunning) {
                canvas = null;
                try {
                    // lockCanvas can return null while the surface is not ready. That is why this
                    // frame is then skipped and the finally block unlocks only a non-null canvas.
                    canvas = mSurfaceHolder.lockCanvas();

                    // Drawing holds the holder's monitor, so other code that synchronizes on
                    // mSurfaceHolder waits until a frame is drawn.
                    if (canvas != null) synchronized (mSurfaceHolder) {
                        // 위에서 정의한 draw 함수를 이용해서 화면에 애니메이션을 보여준다.
                        draw(canvas);
                        postInvalidate();
                    }

                    // The unlock is in the finally block, so the frame locked above is posted only
                    // after this 200 ms pause, which gives about five frames per second at most;
                    // an interrupt only ends the pause early, and the loop then checks keepRunning
                    // again.
                    try {
                        // 이 스레드의 주기를 200 미리초로 한다.
                        sleep(200);
                    } catch (InterruptedException e) {
                    }

                } finally {
                    // Lock으로 묶어놓은 Canvas를 다시 언락시키는 부분이다.
                    // 만일 언락시켜주지 않으면 Canvas는 여기서 무한정 대기하게 된다.
                    if (canvas != null) {
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        // Clearing the flag first lets the loop leave after its current pass, at most one 200 ms
        // pause later, so join can return.
        mThread.keepRunning = false;

        // join is retried until it completes without an interrupt, so this method returns only
        // after the thread has stopped using the surface.
        while (retry) {
            try {
                mThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        // A thread runs once: the next surfaceCreated starts a new one.
        mThread = new DrawingThread();
    }
}
