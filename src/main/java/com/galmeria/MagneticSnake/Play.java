/*
 * Runs the game on an OpenGL ES 3 surface: the native engine steps and draws on each frame, and
 * this view turns the engine's sound codes into sounds, vibration and level-ups.
 * init(MainActivity) must be called before the surface changes or touches arrive, because it sets
 * the activity, the pause-button geometry, the touch holders and the SoundPool that the renderer
 * and onTouchEvent use. onSurfaceChanged reloads the preferences and starts the engine. Touches
 * either go to the engine as raw arrow presses or are turned into swipe directions, depending on
 * PlayByTouch.
 */
package com.galmeria.MagneticSnake;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

class Play extends GLSurfaceView {

    /**
     * Holds the screen position of a touch (a_point) or the centre of the pause button (b_point),
     * for in_circle.
     */
    class MyPoint{
        float x;
        float y;

    }
    /**
     * Holds the pointer id and start position of the latest ACTION_DOWN; each swipe direction is
     * measured from this origin.
     */
    class IdXY {
        int ID;
        float x0;
        float y0;


    }

    String Directions;
    String Turns;
    int SnakeSize;
    int Snakex0;
    int Snakey0;
    int TurnsSize;

    MyPoint a_point;
    MyPoint b_point;

    IdXY idxy;
    float PauseCenter_x;
    float PauseCenter_y;
    /**
     * Radius of the circular pause button, set in init to one twentieth of the screen width.
     */
    float Radius;
    long startTime;
    long dt;
    String PlayByTouch;
    boolean vibrate;
    boolean IsOnPause;

    /**
     * A gain from 0 to 1, made by dividing the stored 0 to 100 value by 100.
     */
    float SoundVolume;

    private SoundPool soundPool;
    private int sparkSound;
    private int boomSound;

    boolean write=false;
    /**
     * True while a swipe is in progress, so a single swipe vibrates only once; lifting a finger
     * clears it.
     */
    boolean HandDown=false;

    /**
     * Static, and passed to the engine's init: onSurfaceCreated sets it to 0 and onSurfaceChanged
     * sets it to 1 after init, so only the first init after a new surface receives 0.
     */
    public static int Playable;
    private static String LOGTAG = "Mires: ";
    private static final String TAG = "ContentValues";

    MainActivity activity;

    protected int[] value = new int[1];

    /**
     * Creates the EGL context by hand so that it can request client version 3 and log whether
     * creation worked.
     */
    private static class ContextFactory implements EGLContextFactory {


        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        private static double glVersion = 3.0;


        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            Log.w(TAG, "creating OpenGL ES " + glVersion + " context");

            // Key and value pairs ended by EGL_NONE; the double version is cast to 3.
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, (int) glVersion, EGL10.EGL_NONE};

            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);

            // The context is returned even when creation failed; only the log message tells the
            // two cases apart.
            if (context != null)
                Log.w(TAG, "supported 300");
            else {
                Log.w(TAG, "not supported 300");

            }

            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            Log.d(LOGTAG, "ISTHEREYET?" );
            egl.eglDestroyContext(display, context);

        }
    }

    public Play(Context context) {

        super(context);
        setEGLContextFactory(new ContextFactory());
        // Asks for 8 bits each of red, green and blue, no alpha, a 16-bit depth buffer and no
        // stencil.
        setEGLConfigChooser(8, 8, 8, 0, 16, 0);
        setEGLContextClientVersion(3);
        setRenderer(new Renderer());
        // Keeps the GL context through onPause, so the engine's GL resources need not be rebuilt
        // on resume.
        setPreserveEGLContextOnPause(true);
        IsOnPause=false;
    }



    private class Renderer implements GLSurfaceView.Renderer {






        /**
         * Runs on the GL thread, so the activity calls made here run off the UI thread.
         */
        public void onDrawFrame(GL10 gl) {


            boolean step_result=NativeLibrary.step(dt);
            // step returns false once the game is lost


            if(!step_result) {
                int score = NativeLibrary.getScore();
                Play.this.loose(score);
            }



            // Code 1 plays the spark sound and code 2 plays the boom sound, plus a vibration if
            // enabled.
            int sound_check=NativeLibrary.soundcheck();
            if(sound_check==1) {
                soundPool.play(sparkSound, SoundVolume, SoundVolume, 1, 0, 1);

            }
            if(sound_check==2) {
                soundPool.play(boomSound, SoundVolume, SoundVolume, 1, 0, 1);
                if (vibrate) {
                    activity.VibrateALittle();
                }
            }

            // Code 3 marks a level change and passes the current score to the activity.
            if(sound_check==3){
                activity.LevelChange=true;
                activity.LevelUp(NativeLibrary.getScore());
            }

            Log.d(LOGTAG, "passDrawFrame" );

        }

        /**
         * Reads the settings again on each surface change, so changes made in Options take effect
         * when the game surface comes back.
         */
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            SharedPreferences prefs=activity.getSharedPreferences(
                    "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);
            SoundVolume=prefs.getInt("SoundVolume",0);
            // For example, a stored 50 becomes 0.5; with no stored value the default 0 leaves the
            // game silent.
            SoundVolume= (float) (SoundVolume/100.0);
            String backgroundchoice=prefs.getString("backgroundchoice","");
            PlayByTouch=prefs.getString("PlayByTouch","No");
            if(prefs.getString("VibrateOn","").equals("Yes")){
                vibrate=true;
            }
            else{
                vibrate=false;
            }

            MainActivity.isplaying =true;

            boolean Touch=PlayByTouch.equals("Yes");
            boolean isnighttime=backgroundchoice.equals("night");

            // Both flags are set before the engine is started, and they are how the activity
            // learns that a game is running.
            MainActivity.paused_from_back_button=true;

            // Playable is 0 for the first init after a new surface and 1 for later size changes on
            // the same surface.
            NativeLibrary.init(width, height, Playable, isnighttime,Touch);

            startTime=System.currentTimeMillis();
            Playable = 1;
            Log.d(LOGTAG, "passchanged" );
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Playable = 0;
            Log.d(LOGTAG, "passCreated" );
        }


    }








    /**
     * Relies on init having run, because idxy, a_point, b_point and PlayByTouch are used without
     * checks.
     */
    public boolean onTouchEvent(MotionEvent event) {

        if(event==null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:  {
                int index = event.getActionIndex();
                int id = event.getPointerId(index);

                idxy.ID=id;
                float x = event.getX(index);
                float y = event.getY(index);

                idxy.x0 = x;
                idxy.y0 = y;
                a_point.x = x;
                a_point.y = y;
                // A touch strictly inside the pause circle pauses the game, and the same touch
                // still reaches the control handling below.
                boolean circle = in_circle(a_point, b_point);
                if (circle) {
                    activity.PausePressed();
                }


                // In arrow mode the engine decides whether the touch hit an arrow; a hit vibrates
                // when vibration is on.
                if(PlayByTouch.equals("No")) {
                    boolean arrowPressed = NativeLibrary.TouchDown(id, x, y);
                    if (arrowPressed && vibrate) {
                        activity.VibrateALittle();
                    }
                }

                return true;
            }


            // In swipe mode every pointer is compared with the single origin taken at ACTION_DOWN.
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();


                for (int i=0;i<pointerCount;i++) {
                    float x = event.getX(i);
                    float y = event.getY(i);
                    if(PlayByTouch.equals("Yes")) {
                        int dir = -1;
                        // The larger axis wins, and a tie goes to the vertical axis. For example,
                        // from a down at (100,100) to (160,120), the horizontal move of 60 beats
                        // the vertical move of 20, and since x grew the direction is 1.
                        if (Math.abs(idxy.x0 - x) > Math.abs(idxy.y0 - y)) {
                            Log.v("", "x");
                            if (idxy.x0 < x) {
                                dir=1;
                                Log.d(LOGTAG, "RIGHT?");
                            }
                            if (idxy.x0 > x) {
                                dir = 3;
                                Log.d(LOGTAG, "LEFT");
                            }
                        } else {
                            Log.v("", "y ");
                            if (idxy.y0 < y ) {
                                dir = 2;
                                Log.d(LOGTAG, "DOWN");
                            }
                            if (idxy.y0 > y ) {
                                dir = 0;
                                Log.d(LOGTAG, "UP");
                            }
                        }

                        // When the pointer has not moved from the origin, dir stays -1 and is
                        // still sent to the engine.
                        NativeLibrary.Direction(dir);

                        if (vibrate && !HandDown) {
                                    activity.VibrateALittle();
                        }
                        HandDown = true;
                    }


                }


                return true;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                return true;
            }




            // Lifting a finger ends the swipe, so the next one can vibrate again.
            case MotionEvent.ACTION_UP: {
                HandDown=false;

                return true;

            }
            case MotionEvent.ACTION_POINTER_UP: {
                HandDown=false;



                return true;
            }
            case MotionEvent.ACTION_CANCEL: {

                return true;
            }
        }
        return super.onTouchEvent(event);

    }


    /**
     * Must be called before the surface is laid out, because onSurfaceChanged and onDrawFrame use
     * activity.
     */
    void init(MainActivity activity){

        this.activity=activity;

        // The pause button sits at 95% of the screen width and height; on a 1080x1920 screen that
        // is (1026, 1824) with a radius of 54.
        PauseCenter_x= (float) ((MainActivity.Screen_width/10.)*9.5 );
        PauseCenter_y= (float) ((MainActivity.Screen_height/10.)*9.5 );
        Radius= (float) ((MainActivity.Screen_width/20.) );

        final Context context = this.getContext();
        SharedPreferences prefs= context.getSharedPreferences(
                "com.GalmeRia.VirusSnake", Context.MODE_PRIVATE);


        SoundVolume=prefs.getInt("SoundVolume",0);
        SoundVolume= (float) (SoundVolume/100.0);


        PlayByTouch=prefs.getString("PlayByTouch","Yes");


        a_point=new MyPoint();
        b_point=new MyPoint();
        b_point.x=PauseCenter_x;
        b_point.y=PauseCenter_y;


        String vibrateOn=prefs.getString("VibrateOn","");
        if(vibrateOn.equals("Yes")){
            vibrate=true;

        }
        else{
            vibrate=false;
        }



        idxy=new IdXY();


        // From Lollipop on, the pool is built with game audio attributes and 6 streams; older
        // versions use the legacy constructor with 10 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(6)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }






        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {

            }
        });

        // load returns the ids that soundPool.play takes in onDrawFrame.
        sparkSound = soundPool.load(activity, R.raw.spark, 1);
        boomSound   = soundPool.load(activity, R.raw.boomm, 1);

    }
    @Override
    public void onResume() {
        super.onResume();
        IsOnPause=false;
        Log.w(TAG, "OnResumePlay");

    }

    @Override
    public void onPause() {
        super.onPause();
        IsOnPause=true;
        Log.w(TAG, "OnPausePlay");

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pool is released when the view leaves its window.
        soundPool.release();
    }


    /**
     * Clears isplaying before telling the activity, so the onStop in Options does not save the
     * finished game.
     */
    public void loose(int score){
        MainActivity.isplaying=false;



        activity.Loose(score);


    }

    boolean in_circle(MyPoint point, MyPoint center) {

        float distant = (float) Math.sqrt((point.x - center.x) * (point.x - center.x) + (point.y - center.y) * (point.y - center.y));

        // A touch exactly on the edge of the circle does not count as inside.
        if (distant < Radius) {
            return true;
        } else {
            return false;
        }
    }


}
