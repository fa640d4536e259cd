/*
 * The game engine behind NativeLibrary.java, for the methods that the Java code calls: the snake, food,
 * enemies, score, atoms and arrow pad on a grid of 20 x 30 cells. It computes the game and draws nothing;
 * the OpenGL drawing of the game is not rebuilt here.
 */
#include <jni.h>
#include <math.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_galmeria_MagneticSnake_NativeLibrary_##name
#define ARGS JNIEnv *env, jclass cls

#define W 20
#define H 30
#define CELLS (W * H)
#define MAX_ENEMIES 8
#define CALLS_PER_MOVE 8
#define ATOMS_PER_LEVEL 5

enum { PLAYING, LOST, LEVEL_DONE };
enum { NO_SOUND, FOOD_SOUND, LOST_SOUND, LEVEL_SOUND };
/* Directions: 0 up, 1 right, 2 down, 3 left. */
static const int DX[4] = {0, 1, 0, -1}, DY[4] = {-1, 0, 1, 0};

static int screen_width, screen_height;
static int level = 1, score, atoms, state, sound, calls;
/* The snake from tail to head; dir is the way from each cell to the next, and the head's is its heading. */
static int size, cell_x[CELLS], cell_y[CELLS], dir[CELLS], moved;
/* The snake as it is set from a saved game: the tail, its direction and the turns. */
static int begin_x, begin_y, begin_dir, turns_size, turn_pos[CELLS], turn_dir[CELLS];
static int food_x, food_y, enemies, enemy_x[MAX_ENEMIES], enemy_y[MAX_ENEMIES];
static unsigned int seed;

static int random_below(int n) {
    seed = seed * 1103515245u + 12345u;
    return (int) ((seed >> 16) % (unsigned int) n);
}

static int occupied(int x, int y) {
    int i;
    for (i = 0; i < size; i++)
        if (cell_x[i] == x && cell_y[i] == y) return 1;
    for (i = 0; i < enemies; i++)
        if (enemy_x[i] == x && enemy_y[i] == y) return 1;
    return 0;
}

static void place_food(void) {
    do {
        food_x = random_below(W);
        food_y = random_below(H);
    } while (occupied(food_x, food_y));
}

/* Lays the snake out from its tail, turning at each turn's cell. */
static void build_snake(void) {
    int x = begin_x, y = begin_y, d = begin_dir, i, t;
    for (i = 0; i < size; i++) {
        for (t = 0; t < turns_size && i > 0; t++)
            if (turn_pos[t] == y * W + x) d = turn_dir[t];
        cell_x[i] = x;
        cell_y[i] = y;
        dir[i] = d;
        x += DX[d];
        y += DY[d];
    }
    moved = dir[size > 1 ? size - 2 : 0];
}

static void turn(int d) {
    if (d >= 0 && d < 4 && d != (moved + 2) % 4) dir[size - 1] = d;
}

JNI(void, init)(ARGS, jint width, jint height, jint levels, jboolean rock_mode, jboolean champion_mode) {
    screen_width = width;
    screen_height = height;
}

JNI(void, setLevelScore)(ARGS, jint new_level, jint new_score) {
    level = new_level;
    score = new_score;
}

JNI(void, newGame)(ARGS, jboolean breakwall) {
    int wanted = level < MAX_ENEMIES ? level : MAX_ENEMIES, x, y;
    seed = 1;
    state = PLAYING;
    sound = NO_SOUND;
    calls = atoms = enemies = 0;
    begin_x = 2;
    begin_y = H / 2;
    begin_dir = 1;
    size = 3;
    turns_size = 0;
    build_snake();
    while (enemies < wanted) {
        x = random_below(W);
        y = random_below(H);
        if (y != begin_y && !occupied(x, y)) {
            enemy_x[enemies] = x;
            enemy_y[enemies++] = y;
        }
    }
    place_food();
}

/* Moves the snake one cell every CALLS_PER_MOVE calls; false once the game is lost. */
JNI(jboolean, step)(ARGS, jlong delta) {
    int d, x, y, eat, i;
    if (state == LOST) return JNI_FALSE;
    if (state == LEVEL_DONE || ++calls < CALLS_PER_MOVE) return JNI_TRUE;
    calls = 0;
    d = dir[size - 1];
    x = cell_x[size - 1] + DX[d];
    y = cell_y[size - 1] + DY[d];
    eat = x == food_x && y == food_y;
    if (!eat) {
        for (i = 1; i < size; i++) {
            cell_x[i - 1] = cell_x[i];
            cell_y[i - 1] = cell_y[i];
            dir[i - 1] = dir[i];
        }
        size--;
    }
    if (x < 0 || x >= W || y < 0 || y >= H || occupied(x, y)) {
        state = LOST;
        sound = LOST_SOUND;
        return JNI_FALSE;
    }
    cell_x[size] = x;
    cell_y[size] = y;
    dir[size++] = d;
    moved = d;
    if (eat) {
        score++;
        sound = ++atoms >= ATOMS_PER_LEVEL ? LEVEL_SOUND : FOOD_SOUND;
        if (sound == LEVEL_SOUND) state = LEVEL_DONE;
        else place_food();
    }
    return JNI_TRUE;
}

JNI(jint, soundcheck)(ARGS) {
    int last = sound;
    sound = NO_SOUND;
    return last;
}

JNI(void, Direction)(ARGS, jint d) {
    turn(d);
}

/* The arrow pad: a square in the lower left corner, a third of the screen wide. */
JNI(jboolean, TouchDown)(ARGS, jint id, jfloat x, jfloat y) {
    float side = screen_width / 3.0f, dx = x - side / 2, dy = y - (screen_height - side / 2);
    if (x > side || y < screen_height - side) return JNI_FALSE;
    turn(fabsf(dx) > fabsf(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0));
    return JNI_TRUE;
}

JNI(jint, getScore)(ARGS) { return score; }
JNI(void, setScore)(ARGS, jint new_score) { score = new_score; }
JNI(jint, getAtoms)(ARGS) { return atoms; }
JNI(void, setAtoms)(ARGS, jint new_atoms) { atoms = new_atoms; }
JNI(jint, get_1food_1x)(ARGS) { return food_x; }
JNI(jint, get_1food_1y)(ARGS) { return food_y; }
JNI(void, set_1food_1x)(ARGS, jint x) { food_x = x; }
JNI(void, set_1food_1y)(ARGS, jint y) { food_y = y; }
JNI(jint, get_1enemy_1x)(ARGS, jint i) { return i >= 0 && i < enemies ? enemy_x[i] : -1; }
JNI(jint, get_1enemy_1y)(ARGS, jint i) { return i >= 0 && i < enemies ? enemy_y[i] : -1; }

JNI(void, set_1enemy_1xy)(ARGS, jint x, jint y, jint i) {
    if (i < 0 || i >= enemies) return;
    enemy_x[i] = x;
    enemy_y[i] = y;
}

JNI(jint, getSnakeSize)(ARGS) { return size; }
JNI(jint, getSnakex0)(ARGS) { return cell_x[0]; }
JNI(jint, getSnakey0)(ARGS) { return cell_y[0]; }
JNI(jint, get_1dir_1on_1x0y0)(ARGS) { return dir[0]; }

/* A turn is a cell, after the tail, whose direction differs from the cell before it. */
JNI(jint, getTurns)(ARGS) {
    int i, turns = 0;
    for (i = 1; i < size; i++) turns += dir[i] != dir[i - 1];
    return turns;
}

JNI(jint, get_1turn_1pos)(ARGS, jint n) {
    int i;
    for (i = 1; i < size; i++)
        if (dir[i] != dir[i - 1] && n-- == 0) return cell_y[i] * W + cell_x[i];
    return -1;
}

JNI(jint, get_1dir_1on_1pos)(ARGS, jint pos) {
    int i;
    for (i = 0; i < size; i++)
        if (cell_y[i] * W + cell_x[i] == pos) return dir[i];
    return -1;
}

JNI(void, setSnakeSize)(ARGS, jint new_size) {
    if (new_size < 1 || new_size > CELLS) return;
    size = new_size;
    build_snake();
}

JNI(void, setSnakeBegin)(ARGS, jint x, jint y) {
    begin_x = x;
    begin_y = y;
    build_snake();
}

JNI(void, set_1dir_1on_1x0y0)(ARGS, jint d) {
    begin_dir = d & 3;
    build_snake();
}

JNI(void, setTurnsSize)(ARGS, jint n) {
    if (n < 0 || n > CELLS) return;
    turns_size = n;
    build_snake();
}

JNI(void, setSnakeStruct)(ARGS, jint pos, jint d, jint i) {
    if (i < 0 || i >= CELLS) return;
    turn_pos[i] = pos;
    turn_dir[i] = d & 3;
    build_snake();
}
