package com.lorlemex.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.core.util.MintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides basic support for hosting fragments in other fragments.
 *
 */
public abstract class BaseParentFragment extends MintBaseFragment
		implements ViewGroup.OnHierarchyChangeListener, ViewTreeObserver.OnScrollChangedListener {

	/**
	 * Tags of the children already added. They are saved across recreation so that a restored
	 * parent does not add the same children again.
	 */
	protected ArrayList<String> addedFragments;
	protected ArrayList<MintBaseFragment> childrenToBeTracked;
	protected ArrayList<MintBaseFragment> trackedChildren;
	protected View scroller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			addedFragments = savedInstanceState.getStringArrayList("addedFragments");
		}
		if (addedFragments == null) {
			addedFragments = new ArrayList<String>();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("addedFragments", addedFragments);
	}

	/**
	 * Add a Collection of MintBaseFragments to the rootView of this fragment. The child fragments will be
	 * tagged and referenced by their full class name.
	 *
	 * @param fragmentClasses a List of fragments you want to add to this fragment
	 * @param rootViewId      set this to the view that you want to use as the root of the fragment
	 */
	protected void addFragments(List<Class<? extends MintBaseFragment>> fragmentClasses, int rootViewId) {
		ViewGroup rootView = (ViewGroup) findViewById(rootViewId);
		if (rootView != null) {
			addFragments(fragmentClasses, rootView);
		}
	}

	/**
	 * Add a Collection of MintBaseFragments to this rootView of this fragment. The child fragments will be
	 * tagged and referenced by their full class name.
	 *
	 * @param fragmentClasses a List of fragments you want to add to this fragment
	 * @param rootView        set this to the view that you want to use as the root of the fragment
	 */
	protected void addFragments(List<Class<? extends MintBaseFragment>> fragmentClasses, ViewGroup rootView) {
		// rootView needs an id, because children are added into that container id.
		int rootViewId = rootView.getId();
		InstrumentationCallbacks.setOnHierarchyChangeListenerCalled(rootView, this);
		MintBaseFragment childFragment;
		String tag;
		// With a null manager, nothing is added and no tag is recorded.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft;
		for (Class<? extends MintBaseFragment> cls : fragmentClasses) {
			// The tag is the full class name. Duplicates are matched case-insensitively, so each
			// class is added at most once.
			tag = cls.getName();
			boolean alreadyExists = false;
			// Before onCreate sets addedFragments, nothing is added.
			if (addedFragments != null) {
				for (String existingTag : addedFragments) {
					if (existingTag.equalsIgnoreCase(tag)) {
						alreadyExists = true;
						break;
					}
				}
				if (alreadyExists) {
					// short-circuit if trying to add in a fragment that already exists
					continue;
				}
				try {
					childFragment = cls.newInstance();
					addFragmentArgs(childFragment);
					// Makes this parent the child's target fragment.
					childFragment.setTargetFragment(this, 0);
					if (fm != null) {
						ft = fm.beginTransaction();
						ft.add(rootViewId, childFragment, tag);
						ft.commit();
						// The tag is recorded only after the commit, so a class that failed to
						// instantiate is tried again on a later call.
						addedFragments.add(tag);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// locate the added children for impression tracking after a delay
		MintUtils.coreHandler.postDelayed(locateChildrenRunnable, 4000);
	}

	/**
	 * Tags come from factory.getName(). A factory returning null is logged and skipped without
	 * recording its tag.
	 */
	protected void addFragmentsWithFactories(List<CardFragmentFactory> cardFactories, ViewGroup rootView) {
		int rootViewId = rootView.getId();
		InstrumentationCallbacks.setOnHierarchyChangeListenerCalled(rootView, this);
		BaseCardFragment childFragment;
		String tag;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft;
		for (CardFragmentFactory factory : cardFactories) {
			tag = factory.getName();
			Log.d(BaseParentFragment.class.getSimpleName(), "trying to add "+tag);
			boolean alreadyExists = false;
			if (addedFragments != null) {
				for (String existingTag : addedFragments) {
					if (existingTag.equalsIgnoreCase(tag)) {
						alreadyExists = true;
						break;
					}
				}
				if (alreadyExists) {
					// short-circuit if trying to add in a fragment that already exists
					continue;
				}
				try {
					childFragment = factory.newInstance();
					if (childFragment == null) {
						Log.w(BaseParentFragment.class.getSimpleName(),"Couldn't instantiate "+tag);
						continue;
					}
					addFragmentArgs(childFragment);
					ft = fm.beginTransaction();
					ft.add(rootViewId, childFragment, tag);
					ft.commit();
					addedFragments.add(tag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// locate the added children for impression tracking after a delay
		MintUtils.coreHandler.postDelayed(locateChildrenRunnable, 4000);
	}

	@Override
	public void onDestroyView() {
		if (scroller != null) {
			ViewTreeObserver observer = scroller.getViewTreeObserver();
			if (observer.isAlive()) {
				observer.removeOnScrollChangedListener(this);
			}
			scroller = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		// empty, override in subclass if needed
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		// empty, override in subclass if needed
	}

	/**
	 * Every child gets a Bundle: the one from getFragmentArgs, used as is, or a new one. "source"
	 * is added when getMixpanelSourceName is non-empty.
	 */
	protected void addFragmentArgs(MintBaseFragment childFragment) {
		Bundle args = getFragmentArgs();
		if (args == null) {
			args = new Bundle();
		}
		String source = getMixpanelSourceName();
		if (!TextUtils.isEmpty(source)) {
			args.putString("source", source);
		}
		childFragment.setArguments(args);
	}

	/**
	 * Attaches at most once. It uses this fragment's own view if its id matches, otherwise looks
	 * the id up. If nothing is found, scroller stays null and a later call retries.
	 */
	private void addScrollChangedListenerToScroller(int scrollerId) {
		if (scroller == null) {
			scroller = getView();
			if (scroller == null || scroller.getId() != scrollerId) {
				scroller = findViewById(scrollerId);
			}
			if (scroller == null) {
				return;
			}
			scroller.getViewTreeObserver().addOnScrollChangedListener(this);
		}
	}

	@Override
	public void onScrollChanged() {
		// The lists exist only after locateChildrenRunnable has run.
		if (childrenToBeTracked == null) {
			return;
		}
		// only track once scrolled and while the children are visible
		if (scroller.getScrollY() > 0 && areChildrenVisible()) {
			trackChildImpressions();
		}
	}


	protected void trackChildImpressions() {
		if (!areChildrenVisible()) {
			return;
		}
		if (childrenToBeTracked == null || scroller == null || trackedChildren == null) {
			return;
		}
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				// The visible window is [scrollY, scrollY + height). A child counts as seen when
				// its vertical midpoint falls inside. Example: scrollY 200 and height 800 give
				// [200, 1000); top 850 and height 200 put the midpoint at 950, which is inside.
				int scrollY = scroller.getScrollY();
				int bottom = scrollY + scroller.getHeight();
				MintBaseFragment child;
				View v;
				int i, visPoint;
				for (i = 0; i < childrenToBeTracked.size(); i++) {
					child = childrenToBeTracked.get(i);
					v = child.getView();
					if (v != null && v.getVisibility() == View.VISIBLE) {
						visPoint = v.getTop() + (v.getHeight() / 2);
						if (visPoint >= scrollY && visPoint < bottom) {
							child.trackImpression();
							childrenToBeTracked.remove(i);
							trackedChildren.add(child);
							// Steps back after the removal so the element shifted into slot i is
							// not skipped.
							i--;
						}
					}
				}
				for (i = 0; i < trackedChildren.size(); i++) {
					child = trackedChildren.get(i);
					v = child.getView();
					if (v != null && v.getVisibility() == View.VISIBLE) {
						visPoint = child.getView().getTop() + (child.getView().getHeight() / 2);
						// children that left the visible area can be tracked again
						if (visPoint < scrollY || visPoint > bottom) {
							trackedChildren.remove(i);
							childrenToBeTracked.add(child);
							i--;
						}
					}
				}
			}
		};
		MintUtils.coreHandler.post(r);
	}

	public boolean areChildrenVisible() {
		// this should be similar to isVisible, but also is subclass-specific
		return true;
	}

	protected abstract int getChildScrollerId();

	/**
	 * This is to be used by subclasses for distinguishing the source of a tracked event
	 *
	 * @return name of the source
	 */
	public abstract String getMixpanelSourceName();

	protected Bundle getFragmentArgs() {
		// override in subclass
		return null;
	}

	/**
	 * Runs 4000 ms after each add call. removeCallbacks drops other pending copies, so several add
	 * calls in a row lead to a single run. Both lists are rebuilt from scratch, so every child
	 * that is visible at that moment becomes trackable again.
	 */
	protected Runnable locateChildrenRunnable = new Runnable() {
		@Override
		public void run() {
			MintUtils.coreHandler.removeCallbacks(this);
			trackedChildren = new ArrayList<MintBaseFragment>();
			childrenToBeTracked = new ArrayList<MintBaseFragment>();
			if (isActive()) {
				FragmentManager fm = getChildFragmentManager();
				Fragment frag;
				View v;
				MintBaseFragment bf;
				if (addedFragments != null) {
					for (String tag : addedFragments) {
						frag = fm.findFragmentByTag(tag);
						// addFragments puts children in the manager this fragment belongs to, beside their target
						if (frag == null) {
							frag = getFragmentManager().findFragmentByTag(tag);
						}
						if (frag instanceof MintBaseFragment) {
							bf = (MintBaseFragment) frag;
							v = bf.getView();
							if (v != null && v.getVisibility() == View.VISIBLE) {
								childrenToBeTracked.add(bf);
							}
						}
					}
				}
			}
			// The scroll listener is attached even when isActive() is false.
			addScrollChangedListenerToScroller(getChildScrollerId());
			trackChildImpressions();
		}
	};
}
