package com.lorlemex.core.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;

import java.util.ArrayList;

/**
 * Activity class that handles flipping between a set of views.
 */
public abstract class AbstractFlipperActivity extends MintBaseActivity implements View.OnClickListener {

    /**
     * Fade length in milliseconds. It is applied to both animations once, when FadeController is
     * built in onCreate, so changing it later has no effect.
     */
    protected int FADE_DURATION = 500;

    /** Back stack of screens */
    protected ScreenStack backStack = new ScreenStack();

    /** Map of screen index to Screen */
    protected SparseArray<Screen> screenMap = new SparseArray<Screen>();

    /** Currently visible screen */
    protected Screen activeScreen;

    protected FadeController fader;
    protected InputMethodManager imm;
    protected LayoutInflater inflater;
    /**
     * True while a fade runs. onClick(View) drops clicks while it is set.
     */
    protected boolean disableClick = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both services must be fetched before any screen view exists, because getView inflates
        // with inflater and onResume uses imm.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        fader = new FadeController(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when nothing is shown yet. A screen restored or already active is kept.
        if (activeScreen == null) {
            // Push the default screen on the stack.
            pushScreen(getInitialScreenIndex(), true);
        }
    }

    /*
     * Save the back stack as a list of screen indexes.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only indexes are saved, not views. Screens are rebuilt through createScreen on restore.
        // An empty stack writes no key, which initBackStack reads as nothing to restore.
        int size = backStack.size();
        if (size > 0) {
            int[] indexes = new int[size];
            for (int i = 0; i < size; i++) {
                indexes[i] = backStack.get(i).getIndex();
            }
            bundle.putIntArray("back_stack", indexes);
        }
    }

    /**
     * Restore the back stack from the given bundle, or reset it if null.
     */
    protected void initBackStack(Bundle bundle) {
        if (bundle != null) {
            int[] indexes = bundle.getIntArray("back_stack");
            int size = indexes == null ? 0 : indexes.length;
            for (int i = 0; i < size; i++) {
                // Only the top screen is faded in, which inflates its view. Lower screens get
                // their views later, when popped back to.
                boolean fade = i == size - 1;
                pushScreen(indexes[i], false, fade);
            }
        } else {
            // With no bundle, every view reference is dropped. Screens stay cached in screenMap
            // and inflate again on their next getView.
            backStack.clear();
            activeScreen = null;
            for (int i = 0, n = screenMap.size(); i < n; i++) {
                screenMap.valueAt(i).root = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Save and clear state on all screen views that need a rebuild:
        boolean activeNeedsRefade = false;
        for (int i = 0, n = screenMap.size(); i < n; i++) {
            Screen screen = screenMap.valueAt(i);
            if (needsRebuildOnConfigChange(screen.getIndex())) {
                // State is stored while the old view still exists, before clearView detaches it
                // and nulls root.
                screen.storeState();
                screen.clearView();
                if (screen == activeScreen) {
                    activeNeedsRefade = true;
                }
            }
        }

        // Re-fade the active screen since that view hierarchy was destroyed
        // and replaced:
        if (activeNeedsRefade) {
            // root is now null, so fade inflates a new view through getView. oldRoot is also null,
            // so only a fade-in runs.
            fader.fade(activeScreen);
        }

        // Now that the views have been put back in place, restore the saved
        // state for all screens:
        for (int i = 0, n = screenMap.size(); i < n; i++) {
            // restoreState runs for every screen, including those that were not rebuilt, so it
            // must be harmless for them.
            Screen screen = screenMap.valueAt(i);
            screen.restoreState();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is left only when there is no earlier screen to return to.
        if (!popScreen()) {
            super.onBackPressed();
        }
    }

    /** Push a screen on with fade. */
    protected void pushScreen(int index) {
        pushScreen(index, false);
    }

    /** Push a screen on with fade, and maybe clear back stack. */
    protected void pushScreen(int index, boolean clearStack) {
        pushScreen(index, clearStack, true);
    }

    /** Push a screen on and maybe clear back stack, maybe with fade. */
    protected void pushScreen(int index, boolean clearStack, boolean fade) {
        if (clearStack) {
            backStack.clear();
        }
        // Screens are created once per index and cached. Later pushes reuse the same Screen and
        // its view.
        Screen screen = screenMap.get(index);
        if (screen == null) {
            screen = createScreen(index);
            if (screen == null) {
                // createScreen must return a screen for every index that gets pushed. A null is
                // treated as a programming error.
                throw new IllegalStateException("No screen for " + index);
            }
            screenMap.put(index, screen);
        }
        // The same screen can appear more than once in the stack when it is pushed repeatedly.
        backStack.push(screen);
        if (fade) {
            fader.fade(screen);
        }
    }

    /**
     * Pop the current screen, fading in the previous one.
     * @return true if there was a previous screen to pop back to.
     */
    protected boolean popScreen() {
        // The last screen is never popped, so this path never empties the stack.
        boolean result = backStack.size() > 1;
        if (result) {
            backStack.pop();
            fader.fade(backStack.peek());
        }
        return result;
    }

    /** Button clicks call here first; clicks are ignored while fading. */
    @Override
    final public void onClick(View v) {
        if (!disableClick) {
            onClick(v.getId());
        }
    }

    /** Called when a button click is done. */
    public void onClick(int id) {
        // Go-home clears the whole stack, so back from the initial screen leaves the activity.
        if (id == R.id.mint_gohome) {
            pushScreen(getInitialScreenIndex(), true);
        }
    }

    /** Create a Screen for the given index. */
    protected abstract Screen createScreen(int index);

    /** Get the initial screen index. */
    protected abstract int getInitialScreenIndex();

    /** Whether we need to rebuild a screen when configuration changes */
    protected boolean needsRebuildOnConfigChange(int index) {
        // By default all views are kept across configuration changes.
        return false;
    }

    /** Add the root view for a screen. */
    public abstract void addScreen(ViewGroup newRoot);

    /** Called after inflating a screen. */
    public void onInflateScreen(Screen s) {
    }

    /** Called after a screen is resumed, i.e. any state restored. */
    public void onResumeScreen(Screen s) {
    }

    /** Called when a watched edit box text changes */
    public void onTextChanged(Screen s, EditText edit) {
    }

    /** Open a url in the browser. */
    protected void viewUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /** Screen is a represents a view to be shown.
     *
     *  Common processing for each screen is done in onCreate and onResume.
     */
    public class Screen implements TextView.OnEditorActionListener {

        /** The index for this screen. */
        protected final int index;
        /** The name for this screen. */
        protected final String name;
        /** The layout resource id that implements this screen. */
        protected final int layoutId;
        /** The resource id for screen title, or zero if none. */
        protected int titleId;
        /**
         * Resource id for EditText that acts like "go" button when ENTER is pressed.
         * Default is no go button.
         */
        protected int goEditId;
        /**
         * Resource id for button that acts like "go" button when go is pressed.
         * Default is no go button.
         */
        protected int goButtonId;
        /**
         * Resource id for focused view when pushed.  Will show keyboard if the focused
         * view is an editable text box.
         */
        protected int focusId;
        /** List of additional views that have onClick handlers */
        protected int[] buttonIds;
        /** List of additional EditTexts to watch */
        protected int[] watchEditIds;

        /** The root view of the screen, or null if not created yet */
        protected ViewGroup root;

        /** Create a new Screen */
        public Screen(int index, String name, int layoutId) {
            // Optional ids default to zero, which means that feature is off for this screen.
            this.index = index;
            this.name = name;
            this.layoutId = layoutId;
        }

        /** Get the index of this screen */
        public int getIndex() {
            return index;
        }

        /** Get the name of this screen */
        public String getName() {
            return name;
        }

        /** Set title Id */
        public void setTitle(int titleId) {
            this.titleId = titleId;
        }

        /** Set the focus to a particular view */
        public void setFocus(int id) {
            focusId = id;
        }

        /** Set the Go action from an edittext named goEditId and goButtonId button */
        public void setGoAction(int editId, int buttonId) {
            goEditId = editId;
            goButtonId = buttonId;
        }

        /** Set additional onclick handlers for the given buttons */
        public void setButtons(int ... ids) {
            // Read only in onCreate, so setting buttons after the view exists has no effect until
            // it is rebuilt.
            buttonIds = ids;
        }

        /** Set additional views to watch for changes */
        public void setWatchEditIds(int ... ids) {
            watchEditIds = ids;
        }

        /** Get the screen view, creating it if necessary */
        public ViewGroup getView(AbstractFlipperActivity activity) {
            if (root == null) {
                // Inflated without a parent, so addScreen must attach it. onCreate wiring runs
                // only on first inflate, onResume on every show.
                root = (ViewGroup) activity.inflater.inflate(layoutId, null);
                activity.addScreen(root);
                onCreate();
            }
            onResume();
            return root;
        }

        /** Flush the view for this screen */
        public void clearView() {
            if (root != null) {
                // Detaches the old view so a later inflate does not leave it in the layout.
                ViewGroup parent = (ViewGroup) root.getParent();
                if (parent != null) {
                    parent.removeView(root);
                }
            }
            root = null;
        }

        /** Default onCreate handling.  Call this only once after a view is created */
        protected void onCreate() {
            final AbstractFlipperActivity activity = AbstractFlipperActivity.this;

            // 0 means no go action
            if (goEditId != 0) {
                // A missing view is skipped rather than failing.
                EditText edit = (EditText) root.findViewById(goEditId);
                if (edit != null) {
                    edit.setOnEditorActionListener(this);
                }
            }

            // Hook up additional views to onClick handler if they exist:
            if (buttonIds != null) {
                for (int id : buttonIds) {
                    View v = root.findViewById(id);
                    if (v != null) {
                        // Each button routes to onClick(View), which honours disableClick.
                        InstrumentationCallbacks.setOnClickListenerCalled(v, activity);
                    }
                }
            }

            // Hook up EditTextViews to onTextChanged handler:
            if (watchEditIds != null) {
                for (int id : watchEditIds) {
                    final EditText edit = (EditText) root.findViewById(id);
                    if (edit != null) {
                        edit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {
                            }

                            @Override
                            public void beforeTextChanged(
                                    CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(
                                    CharSequence s, int start, int before, int count) {
                                // Password fields use monospace while they hold text and fall back
                                // to sans serif when empty.
                                if (edit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                                    edit.setTypeface(edit.length() == 0 ? Typeface.SANS_SERIF : Typeface.MONOSPACE);
                                }
                                activity.onTextChanged(Screen.this, edit);
                            }
                        });
                    }
                }
            }

            // Post inflate customization:
            activity.onInflateScreen(this);
        }

        /** Default onResume with focus handler.  Call this each time the screen is set */
        protected void onResume() {
            // Set the focus explicitly if id given:
            EditText editFocus = null;
            if (focusId != 0) {
                // focusId must name a view in this layout. Unlike the checks in onCreate, a
                // missing view throws here.
                View v = root.findViewById(focusId);
                v.requestFocus();
                if (v instanceof EditText) {
                    editFocus = (EditText) v;
                    editFocus.selectAll();
                }
            }
            // The keyboard is shown only when focus lands on an EditText. Otherwise it is hidden
            // for this window.
            if (editFocus != null) {
                imm.showSoftInput(editFocus, 0);
            } else {
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
            AbstractFlipperActivity.this.onResumeScreen(this);
        }

        /** Map EditText enter to a "go" button click, if applicable.  You can also
         *  override this method to add your own filters.
         */
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action counts as the go button when one is set. actionId is not checked;
            // of a key event only the down press acts, and not while a fade runs.
            if (goButtonId != 0) {
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && !disableClick) {
                    AbstractFlipperActivity.this.onClick(goButtonId);
                }
                return true;
            }
            return false;
        }

        /** Find a view in this screen */
        public View findViewById(int id) {
            // Returns null until the view has been inflated.
            if (root == null) {
                return null;
            }
            return root.findViewById(id);
        }

        /** Store screen state before we clear the view and reconstruct */
        protected void storeState() {
        }

        /** Restore screen state last stored after we reconstruct the view */
        protected void restoreState() {
        }
    }

    /**
     * Class that provides the fade in/fade out effects.
     *
     * When you push or pop a screen, we start a fade-out on the current active
     * view and a fade-in on the new view.  The views then animate at the same
     * time.  The "activeScreen" field is set when the fade-in starts.
     *
     * The "disableClick" flag blocks clicks while a fade is running.
     */
    class FadeController implements Animation.AnimationListener {

        private ViewGroup oldRoot;
        private ViewGroup newRoot;
        private Animation fadeInAnim;
        private Animation fadeOutAnim;

        public FadeController(Context context) {
            fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.mint_fadein);
            fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.mint_fadeout);
            fadeInAnim.setDuration(FADE_DURATION);
            fadeOutAnim.setDuration(FADE_DURATION);
            fadeInAnim.setAnimationListener(this);
            fadeOutAnim.setAnimationListener(this);
        }

        /* Start a fade out/fade in animation to change from the current screen to a new one */
        public void fade(Screen to) {
            // Cleared in onAnimationEnd. Both animations report there, so whichever ends first
            // re-enables clicks.
            disableClick = true;
            // The old root is captured before activeScreen changes.
            oldRoot = activeScreen == null ? null : activeScreen.root;
            if (oldRoot != null) {
                oldRoot.startAnimation(fadeOutAnim);
            }
            activeScreen = to;
            // activeScreen is set before getView, so onResumeScreen already sees the new screen as
            // active.
            newRoot = to.getView(AbstractFlipperActivity.this);
            newRoot.startAnimation(fadeInAnim);
            // Needed because an earlier fade-out may have set this root to GONE.
            newRoot.setVisibility(View.VISIBLE);
        }

        /* Called when the fade animation completes. */
        public void onAnimationEnd(Animation animation) {
            if (animation == fadeOutAnim && oldRoot != null) {
                // Hiding the old root after it fades stops it from taking space or receiving
                // touches.
                oldRoot.setVisibility(View.GONE);
            }
            // The title changes only after the fade-in ends, and only if the screen has one.
            if (animation == fadeInAnim && activeScreen.titleId != 0) {
                setTitle(activeScreen.titleId);
            }
            disableClick = false;
        }
        @Override public void onAnimationRepeat(Animation animation) {}
        @Override public void onAnimationStart(Animation animation) {}
    }

    /** Conceptually, the back stack of screens. */
    public static class ScreenStack extends ArrayList<Screen> {
        private static final long serialVersionUID = 0x01;

        protected ScreenStack() {
        }

        /** Add a new screen to the stack */
        public void push(Screen screen) {
            add(screen);
        }

        /** Get the top screen */
        public Screen peek() {
            int size = size();
            // peek and pop return null on an empty stack instead of throwing.
            return size == 0 ? null : get(size - 1);
        }

        /** Pop the top screen */
        public Screen pop() {
            int size = size();
            return size == 0 ? null : remove(size - 1);
        }

    }
}
