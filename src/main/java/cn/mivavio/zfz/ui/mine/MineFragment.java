/*
 * Shows one text view bound to MineViewModel's LiveData. onCreateView inflates the layout, gets a
 * view model scoped to this fragment and observes its text, logging each value and writing it into
 * the text view. A lazily created id-to-view map backs the cached lookup, and onDestroyView
 * empties it so views from a destroyed hierarchy are not handed back.
 */
package cn.mivavio.zfz.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseFragment;

import app.log.LogUtilsKt;

import java.util.HashMap;

public final class MineFragment extends BaseFragment {

	public MineViewModel mineViewModel;
	public HashMap viewCache;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);
				View root = inflater.inflate(R.layout.fragment_mine, container,false);
		final TextView textView = (TextView) root.findViewById(R.id.text_home);

		// Observing with the view lifecycle owner stops updates when the view is destroyed; the
		// next onCreateView registers a fresh observer.
		this.mineViewModel.getText().observe(this.getViewLifecycleOwner(), new Observer<String>() {
			@Override
			public final void onChanged(String it) {
				LogUtilsKt.logInfo(MineFragment.this, "TAG", "MineFragment--->Observer");
				textView.setText(it);
			}
		});
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void _$_clearFindViewByIdCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	/**
	 * Returns null while the fragment has no view; otherwise the first lookup for an id runs
	 * findViewById on the root and stores the result under the boxed id.
	 */
	@Override
	public View _$_findCachedViewById(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			} else {
				view = root.findViewById(id);
				viewCache.put(id, view);
				return view;
			}
		} else {
			return view;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		_$_clearFindViewByIdCache();
	}
}
