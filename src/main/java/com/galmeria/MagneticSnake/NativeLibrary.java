/*
 * Declares the Java entry points to a native library whose code is loaded once when this class is
 * first used. Every method is static and native, so calls go straight into the library with plain
 * numbers, flags, strings and int arrays. Setup takes the screen size, level count, modes and a
 * list of asset strings. Per-frame stepping and touch events are forwarded, and matching getter
 * and setter pairs read and write snake, turn, food, enemy, atom and score values held on the
 * native side.
 */
package com.galmeria.MagneticSnake;

public class NativeLibrary {

    static {
        // Runs in the static initializer, so the library is loaded before any native method below
        // can be called. If it cannot be found, class initialization fails with an
        // UnsatisfiedLinkError.
        System.loadLibrary("Native");
    }

    public static native void init(int width, int height,int Levels, boolean rock_mode, boolean champion_mode);

    /**
     * Takes exactly 27 strings, passed by position, so callers must keep this order.
     */
    public static native void init_assert(String wb,String wbw,String floor,String goafumbox ,String box, String back0, String back1,String wall, String shadow,String head0,String head1, String body, String tail, String grass, String hamster0, String hamster1, String hamster2, String arrowdown, String arrowup,String downleft,String downright, String upleft, String upright,String arrowbase,String  arrowbasedown,String butdisabled, String extra );
    public static native void setLevelScore(int level,int score);

    public static native void newGame(boolean breakwall);

    public static native boolean step(long delta);

    public static native boolean TouchDown(int id,float x,float y);

    public static native void TouchMove(int id,float x,float y);

    public static native void TouchUp(int id,float x,float y);

    public static native void TouchPointerUp(int id,float x,float y);

    public static native void TouchPointerDown(int id,float x,float y);

    public static  native  void TouchCancel();

    public static native void TEST();

    public static native void TEST2();

    public static native void Direction(int dir);

    public static native void Move(float x,float y,float k);

    public static native void set_X_Y(float x,float y);

    public static  native void setScore(int Score);

    public static native int soundcheck();

    public static native void setSnakeSize(int size);
    public static native void setSnakeBegin(int x, int y);

    public static native void setTurnsSize(int size);

    /**
     * Writes one entry of the native snake state at index i; the getters below read these values
     * back.
     */
    public static native void setSnakeStruct(int pos, int dir,int i);

    public static native void set_dir_on_x0y0(int dir);

    public static native int getSnakeSize();

    public static native int getSnakex0();

    public static native int getSnakey0();

    public static native int get_dir_on_x0y0();


    public static native int get_dir_on_pos(int pos);

    public static native int getTurns();

    public static native int get_turn_pos(int i);

    public static native int get_food_x();

    public static native int get_food_y();

    public static native void set_food_x(int x);

    public static native void set_food_y(int y);

    public static native int getAtoms();

    public static native void setAtoms(int atoms);

    public static native int get_enemy_x(int i);

    public static native int get_enemy_y(int i);

    public static native int getScore();

    public static native void set_enemy_xy(int x, int y, int enemy);

    /**
     * Returns a new int array built by the native side from the given level and score.
     */
    public static native int[] SaveArrayInstance(int level, int Score);

}
