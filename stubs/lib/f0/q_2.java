/* Stand-in for androidx.compose.runtime.ComposerImpl: builds Android Views on a stack over a root ViewGroup. */
package f0;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Unlike ComposerImpl, no slot table, change list or skipping is kept: each render clears root and
 * rebuilds every View, and remembered values and effects are matched by a path string built from
 * group keys and call counts, so a call that moves to another position loses its value.
 */
public class q_2 {
    private static final ArrayList<q_2> LIVE = new ArrayList<>();
    private static Handler main;

    public boolean Q = true;
    public long R;
    public final ViewGroup root;
    private final ArrayList<View> nodes = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<int[]> counts = new ArrayList<>();
    private HashMap<String, Object> slots = new HashMap<>();
    private HashMap<String, Object> previous;
    private String lastSlot = "";
    private p4.e_2 content;

    public q_2(ViewGroup root) {
        this.root = root;
        reset();
    }

    public static synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    /** A state that a render read has changed: render again on the main thread, once per burst. */
    public static void invalidate() {
        // Asks the queue itself, so a render dropped with a cleared queue cannot block every later one.
        if (Looper.getMainLooper() != null && !main().hasCallbacks(RENDER)) {
            // Any state write re-renders every live composer in full, where Compose recomposes
            // only the scopes that read the changed state.
            main().post(RENDER);
        }
    }

    private static final Runnable RENDER = () -> {
        for (q_2 c : new ArrayList<>(LIVE)) {
            c.render();
        }
    };

    public void setContent(p4.e_2 body) {
        content = body;
        if (!LIVE.contains(this)) {
            LIVE.add(this);
        }
        render();
    }

    /** Rebuilds every view; remembered values and effects carry over by call position. */
    public void render() {
        root.removeAllViews();
        previous = slots;
        slots = new HashMap<>();
        reset();
        if (content != null) {
            content.e(this, 0);
        }
        for (Object left : previous.values()) {
            if (left instanceof Effect) {
                ((Effect) left).cancel();
            }
        }
        previous = null;
    }

    public void dispose() {
        LIVE.remove(this);
        for (Object v : slots.values()) {
            if (v instanceof Effect) {
                ((Effect) v).cancel();
            }
        }
        slots.clear();
    }

    private void reset() {
        nodes.clear();
        nodes.add(root);
        paths.clear();
        counts.clear();
        paths.add("");
        counts.add(new int[1]);
    }

    private String next(String sep) {
        int top = paths.size() - 1;
        return paths.get(top) + sep + counts.get(top)[0]++;
    }

    private void open(String path) {
        paths.add(path);
        counts.add(new int[1]);
    }

    private void close() {
        if (paths.size() > 1) {
            paths.remove(paths.size() - 1);
            counts.remove(counts.size() - 1);
        }
    }

    public boolean O(int flags, boolean changed) {
        return true;
    }

    public void R() {
    }

    public void W(int key) {
        open(next("/" + key + "."));
    }

    /** endNode when true, endReplaceGroup when false. */
    public void q(boolean node) {
        if (node && nodes.size() > 1) {
            nodes.remove(nodes.size() - 1);
        }
        close();
    }

    public void Y() {
    }

    public void k(Object factory) {
        LinearLayout layout = new LinearLayout(context());
        layout.setOrientation(LinearLayout.VERTICAL);
        add(layout, null);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nodes.add(layout);
        open(next("/n."));
    }

    public void i0() {
        k(null);
    }

    public Object L() {
        lastSlot = next("#");
        if (previous != null && previous.containsKey(lastSlot)) {
            Object v = previous.remove(lastSlot);
            slots.put(lastSlot, v);
            return v;
        }
        return l_2.a;
    }

    public void f0(Object value) {
        Object old = slots.put(lastSlot, value);
        if (old instanceof Effect && old != value) {
            ((Effect) old).cancel();
        }
    }

    public boolean f(Object value) {
        Object old = L();
        if (old != l_2.a && Objects.equals(old, value)) {
            return false;
        }
        f0(value);
        return true;
    }

    public boolean g(boolean value) {
        return f(Boolean.valueOf(value));
    }

    public boolean d(int value) {
        return f(Integer.valueOf(value));
    }

    /** consume(CompositionLocal): a local here is its default factory. */
    public Object j(Object local) {
        // Provided values are never looked up: each read calls the default factory again, where
        // Compose returns the value provided nearest up the tree.
        return local instanceof p4.a_2 ? ((p4.a_2) local).a() : null;
    }

    public l1_2 l() {
        return null;
    }

    /** LaunchedEffect: (re)started when its key changes, cancelled when it leaves the tree. */
    public void effect(Object key, p4.e_2 block) {
        Object old = L();
        if (old instanceof Effect && ((Effect) old).active && Objects.equals(((Effect) old).key, key)) {
            return;
        }
        Effect e = new Effect(key);
        f0(e);
        // The block runs as a main-thread Handler post with a null continuation, not as a
        // coroutine launched in the composition's context.
        e.postDelayed(() -> block.e(e, null), 0);
    }

    public Context context() {
        return root.getContext();
    }

    public int px(float dp) {
        return Math.round(dp * root.getResources().getDisplayMetrics().density);
    }

    public View top() {
        return nodes.get(nodes.size() - 1);
    }

    /** Adds a leaf (or a node about to be pushed) to the current node and applies its modifier. */
    public void add(View view, Object modifier) {
        View parent = top();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        modify(view, modifier);
    }

    public void push(View view) {
        nodes.add(view);
        open(next("/v."));
    }

    public void pop() {
        q(true);
    }

    /** Row/Column measure policy on the current node: orientation, gravity, spacing between children. */
    public void policy(boolean horizontal, int gravity, float spacing) {
        if (!(top() instanceof LinearLayout)) {
            return;
        }
        LinearLayout layout = (LinearLayout) top();
        layout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        layout.setGravity(gravity);
        if (spacing > 0) {
            GradientDrawable gap = new GradientDrawable();
            gap.setColor(0);
            gap.setSize(px(spacing), px(spacing));
            layout.setDividerDrawable(gap);
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    /** Applies a modifier chain (t0.g_2 elements) to a view already added to its parent. */
    public void modify(View view, Object modifier) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        p.a1_2 scroll = null;
        for (Object m = modifier; m instanceof t0.g_2; m = ((t0.g_2) m).next) {
            t0.g_2 e = (t0.g_2) m;
            switch (e.kind) {
                case t0.g_2.FILL_WIDTH:
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case t0.g_2.HEIGHT:
                    lp.height = px(e.x);
                    break;
                case t0.g_2.WEIGHT:
                    if (lp instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) lp).weight = e.x;
                        boolean row = view.getParent() instanceof LinearLayout
                                && ((LinearLayout) view.getParent()).getOrientation() == LinearLayout.HORIZONTAL;
                        if (row) {
                            lp.width = 0;
                        } else {
                            lp.height = 0;
                        }
                    }
                    break;
                case t0.g_2.PADDING:
                    view.setPadding(px(e.x), px(e.y), px(e.x), px(e.y));
                    break;
                case t0.g_2.SCROLL:
                    scroll = (p.a1_2) e.extra;
                    break;
                case t0.g_2.SEMANTICS:
                    ((p4.c_2) e.extra).f(view);
                    break;
                default:
                    break;
            }
        }
        view.setLayoutParams(lp);
        if (scroll != null && view.getParent() instanceof ViewGroup) {
            wrapInScroll(view, scroll);
        }
    }

    private void wrapInScroll(View view, p.a1_2 state) {
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        ScrollView scroller = new ScrollView(context());
        scroller.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(scroller, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final int y = state.a;
        scroller.post(() -> scroller.scrollTo(0, y));
        scroller.setOnScrollChangeListener((v, sx, sy, ox, oy) -> state.a = sy);
    }

    /** The coroutine scope a LaunchedEffect block gets: alive until its key changes or it leaves. */
    public static final class Effect {
        public final Object key;
        volatile boolean active = true;

        Effect(Object key) {
            this.key = key;
        }

        /** Runs r on the main thread after delayMs, unless the effect was cancelled first. */
        public void postDelayed(Runnable r, long delayMs) {
            main().postDelayed(() -> {
                if (active) {
                    r.run();
                }
            }, delayMs);
        }

        public void cancel() {
            // Only clears the flag read before a posted runnable starts; unlike cancelling
            // LaunchedEffect's Job, a block already running is never interrupted.
            active = false;
        }
    }
}
