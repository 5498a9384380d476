/*
 * Runs an Android live wallpaper that shows a rotating set of background images with falling,
 * swaying flowers and twinkling sparkles drawn on top. The service decodes every image once in
 * onCreate and keeps the lists, counters and current background in its own fields. Every engine
 * made by onCreateEngine reads and writes those same fields. An engine draws one frame per
 * drawFrame call and, while visible, posts itself again after 40 ms, so the frame loop runs on the
 * handler. The visibility, surface and destroy callbacks start or stop that loop, and a tap plays
 * a click sound when the bellSound preference allows it.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

public class LiveWallpaper extends WallpaperService{

    /**
     * Milliseconds between background changes, read from the preference key "timeintervel"
     * (default 9000); drawFrame turns it into the frame count frameLimit.
     */
    private int                                     timeInterval        = 9000;
    private SharedPreferences                       prefs;
    private Random                                  random;
    private ArrayList<Bitmap>                       backgroundBitmaps;
    private ArrayList<Bitmap>                       flowerBitmaps;
    /**
     * Flowers currently on screen; drawFrame appends new ones and removes those that have fallen
     * past the bottom.
     */
    private ArrayList<Particle>                     flowers;
    private Particle                                currentFlower;
    private Canvas                                  frameCanvas;
    private Bitmap                                  frameBitmap;
    private Matrix                                  matrix;
    private Bitmap                                  background;
    /**
     * Index of the next background to show; it wraps from the last list entry back to 0.
     */
    private int                                     backgroundIndex     = 0;
    /**
     * Frames since the last flower was spawned. Spawning resets it to 0 and then increments it to
     * 1, so after the first spawn on call 13, later spawns come every 11 calls (24, 35, ...).
     */
    private int                                     flowerCounter       = 0;
    private int                                     flowerSpawnInterval  = 12;
    /**
     * frameCounter counts frames since the last background swap and frameLimit is the swap
     * threshold. frameLimit is 0 until the first visible drawFrame sets it.
     */
    private int                                     frameCounter;
    private int                                     frameLimit;
    /**
     * Sparkle entries, each holding a position, image, alpha and alpha step that drawFrame updates
     * every frame.
     */
    private ArrayList<Flower>                       sparkles;
    private Flower                                  currentSparkle;
    private ArrayList<Bitmap>                       sparkleBitmaps;

    /**
     * Decodes the 10 backgrounds, 10 flower images and 10 sparkle images once, then seeds the
     * sparkles before any engine exists.
     */
    @Override
    public void  onCreate()
    {
        super .onCreate();
        random = new Random();
        this.matrix = new Matrix();
        this.prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        this.flowers = new ArrayList<Particle>();
        this.flowerBitmaps = new ArrayList<Bitmap>();
        this.sparkleBitmaps = new ArrayList<Bitmap>();
        this.backgroundBitmaps = new ArrayList<Bitmap>();
        this.timeInterval =  this.prefs.getInt( "timeintervel",9000);
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v1));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v2));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v3));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v4));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v5));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v6));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v7));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v8));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v9));
        this.backgroundBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.v10));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower1));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower2));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower3));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower4));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower5));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower6));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower7));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower8));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower9));
        this.flowerBitmaps.add( BitmapFactory.decodeResource(getResources(), R.drawable.flower10));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter1));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter2));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter3));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter4));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter5));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter6));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter7));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter8));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter9));
        this.sparkleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.glitter10));
        this.sparkles = new ArrayList<Flower>();
        // Seeds 100 sparkles over a fixed 480x800 area; onSurfaceCreated later replaces them using
        // the engine's real screen size.
        for (int i = 0; i < 100; i++)
        {
            currentSparkle = new Flower();
            currentSparkle.setX(random.nextInt(480));
            currentSparkle.setY(random. nextInt (800));
            currentSparkle.setImage(sparkleBitmaps.get(random.nextInt(sparkleBitmaps.size())));
            // A step of 5..9 makes each sparkle start by fading in.
            currentSparkle.setAlphaStep(random.nextInt(5) + 5);
            // Alpha starts anywhere in 0..255.
            currentSparkle.setAlpha (random.nextInt( 256));
            sparkles.add(currentSparkle);
        }
    }

    @Override
    public Engine onCreateEngine()
    {
        return new LiveWallpaperEngine();
    }

    /**
     * Engine that owns the drawing loop for one wallpaper surface and uses the service's shared
     * images and state.
     */
    class LiveWallpaperEngine extends Engine {

        /**
         * Gates rescheduling: drawFrame posts the next frame only while this flag is true.
         */
        private boolean                 visible             = false;
        private MediaPlayer             player;
        /**
         * Fallback size used for spawning and removal until onSurfaceChanged supplies the real
         * dimensions.
         */
        private int                     screenWidth         = 480;
        private int                     screenHeight        = 800;
        private int                     surfaceWidth        = 480;
        public int                      offsetX;
        public int                      offsetY;
        private Paint paint = new Paint();

        /**
         * The holder is captured when the engine is constructed, and every frame locks and posts
         * its canvas.
         */
        private final   SurfaceHolder   surfaceHolder       = getSurfaceHolder();
        private final   Handler         handler             = new Handler();
        /**
         * Each run draws one frame, and drawFrame then reposts this same runnable, which keeps the
         * loop going.
         */
        private final   Runnable        frameRunnable = new Runnable()
        {
            public void run()
            {
                drawFrame();
            }
        };

        LiveWallpaperEngine() {}

        /**
         * Spawns a flower when due, locks the canvas, paints the background, the flowers and then
         * the sparkles, and unlocks the canvas in finally. After that it schedules the next call
         * while the wallpaper is visible.
         */
        private void  drawFrame()
        {
            Canvas canvas = null;
            try {
                // Spawn errors are swallowed so that drawing still happens for this frame.
                if (prefs.getBoolean("flowerAnimation", true))
                {
                    if (flowerCounter >= flowerSpawnInterval)
                    {
                        currentFlower = new Particle();
                        currentFlower.setX(random.nextInt(screenWidth));
                        // Starts the flower one image height above the top edge, so it slides into
                        // view instead of popping in.
                        currentFlower.setY(-flowerBitmaps.get(0).getHeight());
                        currentFlower.setImage(flowerBitmaps.get(random.nextInt(flowerBitmaps.size())));
                        currentFlower.setLayer(0);
                        // Fall speed is 3..5 pixels per frame.
                        currentFlower.setSpeed(random.nextInt(3) + 3);
                        // The rotation angle starts at 45..89 degrees and steps by 1 or 2 degrees
                        // per frame.
                        currentFlower.setAngle((random.nextInt(45) + 45));
                        currentFlower.setAngleStep((random.nextInt(2) + 1));
                        flowers.add(currentFlower);
                        flowerCounter = 0;
                    }
                    flowerCounter++;
                }
            }
            catch (Exception e) { }
            try
            {
                // lockCanvas can return null when the surface isn't ready. In that case nothing is
                // drawn, but the finally block and the rescheduling still run.
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null)
                {
                    if ((backgroundBitmaps != null) && (backgroundBitmaps.size() > 0))
                    {
                        // A swap happens once frameCounter exceeds frameLimit. With the default
                        // 9000 ms, frameLimit is 225, so the image changes on the 226th frame,
                        // about 9 s at 25 frames per second. On the very first frame 0 > 0 is
                        // false, so no swap happens then.
                        if (frameCounter > frameLimit)
                        {
                            frameCounter = 0;
                            if (backgroundIndex < backgroundBitmaps.size())
                            {
                                background = backgroundBitmaps.get(backgroundIndex);
                                if (background == null)
                                {
                                    // Falls back to the v9 image if the list entry failed to
                                    // decode.
                                    background = BitmapFactory.decodeResource(getResources(), R.drawable.v9);
                                }
                                // Scaling to the canvas size lets the single drawBitmap at (0, 0)
                                // fill the whole surface.
                                background = Bitmap.createScaledBitmap(background, canvas.getWidth(), canvas.getHeight(), true);
                            }
                            // With 10 images the index runs 0..9 and then returns to 0.
                            if (backgroundIndex < (backgroundBitmaps.size() - 1))
                            {
                                backgroundIndex++;
                            }
                            else
                            {
                                backgroundIndex = 0;
                            }
                        }
                        frameCounter++;
                    }
                    else
                    {
                        // With no background list, v9 is decoded and rescaled on every frame.
                        background = BitmapFactory.decodeResource(getResources(), R.drawable.v9);
                        background = Bitmap.createScaledBitmap(background, canvas.getWidth(), canvas.getHeight(), true);
                    }
                    // Background is still null before the first swap, so early frames take the
                    // else branch and load v9.
                    if (background != null)
                    {
                        canvas.drawBitmap(background, 0, 0, null);
                    }
                    else
                    {
                        background = BitmapFactory.decodeResource(getResources(), R.drawable.v9);
                        background = Bitmap.createScaledBitmap(background, canvas.getWidth(), canvas.getHeight(), true);
                        canvas.drawBitmap(background, 0, 0, null);
                    }
                    // Iterating from the end means remove(i) cannot skip the next flower.
                    synchronized (flowers)
                    {
                        for (int i = flowers.size() - 1; i >= 0; i--)
                        {
                            try {
                                matrix.reset();
                                // The matrix is shared by all flowers, so it is reset before each
                                // one to drop the previous rotation.
                                matrix.setTranslate(0, 0);
                                // Rotates about the bitmap centre by the flower's angle.
                                matrix.postRotate(flowers.get(i).getAngle(), flowers.get(i).getImage().getWidth() / 2, flowers.get(i).getImage().getHeight() / 2);
                                // The angle bounces between 0 and 180. For example, with angle 178
                                // and step 2 it reaches 180, the step flips to -2, and the flower
                                // swings back.
                                flowers.get(i).setAngle((flowers.get(i).getAngle() + flowers.get(i).getAngleStep()));
                                if (flowers.get(i).getAngle() <= 0 || flowers.get(i).getAngle() >= 180)
                                {
                                    flowers.get(i).setAngleStep((flowers.get(i).getAngleStep()) * -1);
                                }
                                // Renders the rotated image into a temporary bitmap of the
                                // original size, so rotated corners are clipped. The result is
                                // drawn at the flower's position and the temporary bitmap is
                                // recycled straight away.
                                frameBitmap = Bitmap.createBitmap(flowers.get(i).getImage().getWidth(), flowers.get(i).getImage().getHeight(), Bitmap.Config.ARGB_8888);
                                frameCanvas = new Canvas(frameBitmap);
                                frameCanvas.drawBitmap(flowers.get(i).getImage(), matrix, null);
                                canvas.drawBitmap(frameBitmap, flowers.get(i).getX(), flowers.get(i).getY(), null);
                                frameBitmap.recycle();
                                // New flowers get layer 0 and take the last branch, falling by
                                // their speed. A layer above 1 rises and shrinks the layer, for
                                // example 25 becomes 22. A layer below -1 falls twice as fast, for
                                // example -5 becomes -4.
                                if (flowers.get(i).getLayer() > 1)
                                {
                                    flowers.get(i).setY(flowers.get(i).getY() - flowers.get(i).getSpeed());
                                    flowers.get(i).setLayer(flowers.get(i).getLayer() - (flowers.get(i).getLayer() / 10 + 1));
                                }
                                else if (flowers.get(i).getLayer() < -1)
                                {
                                    flowers.get(i).setY(flowers.get(i).getY() + flowers.get(i).getSpeed() * 2);
                                    flowers.get(i).setLayer(flowers.get(i).getLayer() + (flowers.get(i).getLayer() / 10 + 1));
                                }
                                else
                                {
                                    flowers.get(i).setY(flowers.get(i).getY() + flowers.get(i).getSpeed());
                                }
                                // Removed once the flower is more than one image height below the
                                // bottom edge. Per-flower exceptions are swallowed so the
                                // remaining flowers still draw.
                                if (flowers.get(i).getY() > (screenHeight + flowerBitmaps.get(0).getHeight()))
                                {
                                    flowers.remove(i);
                                }

                            }
                            catch (Exception e) {

                            }
                        }
                    }
                    // Sparkles are drawn only when the glitterAnimation preference is on (default
                    // on). Their alpha is applied through the shared paint.
                    if (prefs.getBoolean("glitterAnimation", true))
                    {
                        synchronized (sparkles)
                        {
                            for (int i = sparkles.size() - 1; i >= 0; i--)
                            {
                                paint.setAlpha(sparkles.get(i).getAlpha());
                                canvas.drawBitmap(sparkles.get(i).getImage(), sparkles.get(i).getX(), sparkles.get(i).getY(), paint);
                                // The alpha step is 5..9 while fading in and
                                // -9..-5 while fading out.
                                sparkles.get(i).setAlpha((sparkles.get(i).getAlpha() + sparkles.get( i).getAlphaStep()));
                                // When alpha passes 250 it is clamped to 250 and the step becomes
                                // -5..-9, so the sparkle starts fading out.
                                if (sparkles.get(i).getAlpha() > 250)
                                {
                                    sparkles.get(i).setAlphaStep((random.nextInt(5) + 5) * -1);
                                    sparkles.get(i).setAlpha(250);
                                }
                                // A faded sparkle restarts at alpha 15 with a fresh fade-in step
                                // and moves to a random spot within the current screen size.
                                if (sparkles.get(i).getAlpha() <= 10)
                                {
                                    sparkles.get(i).setAlphaStep(random.nextInt(5) + 5);
                                    sparkles.get(i).setAlpha(15);
                                    sparkles.get(i).setX(random.nextInt(screenWidth));
                                    sparkles.get(i).setY(random.nextInt(screenHeight));
                                }
                            }
                        }
                    }
                }
            }
            finally
            {
                // The canvas is only posted if it was actually locked.
                if (canvas != null)
                {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            // Clearing any pending callback before posting keeps at most one frame queued, even
            // when drawFrame is also called from surface or visibility callbacks.
            handler.removeCallbacks(frameRunnable);
            if (visible)
            {
                // Once the wallpaper is hidden, no new frame is posted and the loop ends. Integer
                // division truncates first, so 9500 ms also gives 225 frames.
                handler.postDelayed(frameRunnable, 40);
                // frames per background change, drawn every 40 ms (25 per second)
                LiveWallpaper.this.frameLimit = LiveWallpaper.this.timeInterval / 1000 * 25;
            }
        }

        /**
         * Rereads the interval preference. The new frameLimit takes effect on the next visible
         * drawFrame.
         */
        private void reloadInterval()
        {
            try {
                LiveWallpaper.this.timeInterval = LiveWallpaper.this.prefs.getInt("timeintervel", 9000);
            } catch (Exception e) {
            }
        }

        @Override
        public Bundle onCommand ( String action, int x, int y, int z, Bundle extras, boolean resultRequested)
        {
            // A tap plays the click sound unless bellSound is off (default on), and each player is
            // released once its sound has played. MediaPlayer.create returns null on failure, and
            // the resulting exception is swallowed.
            if ("android.wallpaper.tap".equals(action))
            {
                try {
                    if (prefs.getBoolean("bellSound", true))
                    {
                        // Each tap creates a new player and overwrites the field. Earlier players
                        // still release themselves when their sound completes.
                        player = MediaPlayer.create(getApplicationContext(), R.raw.click);
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                        {
                            public void onCompletion(MediaPlayer mp)
                            {
                                mp.release();
                            }
                        });
                        player.start();
                    }
                }
                catch (Exception e)
                {

                }
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        /**
         * Stops the frame loop when the engine is destroyed.
         */
        @Override
        public void onDestroy ()
        {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(frameRunnable);
        }

        /**
         * Records the launcher's pixel offsets before passing the event to the base class.
         */
        @Override
        public void onOffsetsChanged (float xOffset,
                float yOffset, float xOffsetStep, float yOffsetStep, int xPixels, int yPixels)
        {
            this.offsetX = xPixels;
            this.offsetY = yPixels;
            super .onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixels, yPixels);
        }

        /**
         * Updates the size used for spawning, removal and sparkle placement, reloads the interval
         * and draws a frame straight away at the new size.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            screenHeight = height;
            if (isPreview())
            {
                screenWidth = width;
            }
            else
            {
                screenWidth = width;
            }
            surfaceWidth = width;
            try {
                screenWidth = width;
                screenHeight = height;
                // The shown background is scaled to the new size too, so it fills the surface
                // before the next swap.
                if (background != null)
                {
                    background = Bitmap.createScaledBitmap(background, width, height, true);
                }
                reloadInterval();
                drawFrame();
            } catch (Exception e) {
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated (SurfaceHolder holder)
        {
            // Replaces the sparkle list with 100 fresh sparkles spread over the engine's current
            // screen size.
            sparkles = new ArrayList<Flower>();
            for (int i = 0; i < 100; i++)
            {
                currentSparkle = new Flower();
                currentSparkle.setX(random.nextInt(screenWidth));
                currentSparkle.setY(random.nextInt(screenHeight));
                currentSparkle.setImage(sparkleBitmaps.get(random.nextInt(sparkleBitmaps.size())));
                currentSparkle.setAlphaStep(random.nextInt(5) + 5);
                currentSparkle.setAlpha(random.nextInt(256));
                sparkles.add(currentSparkle);
            }
            reloadInterval ();
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed (SurfaceHolder holder)
        {
            super .onSurfaceDestroyed(holder);
            // Clearing the flag and the pending callback stops drawing onto a surface that no
            // longer exists.
            this.visible = false;
            this.handler.removeCallbacks(this.frameRunnable);
        }

        @Override
        public void onVisibilityChanged (boolean visible)
        {
            // Becoming visible reloads the interval and calls drawFrame, which restarts the
            // posting loop. Becoming hidden cancels the pending frame.
            this .visible = visible;
            if (visible)
            {
                reloadInterval();
                drawFrame();
                return;
            }
            handler.removeCallbacks(frameRunnable);
        }
    }

    /**
     * Only delegates to the base class. The decoded bitmaps stay referenced by the service fields.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
