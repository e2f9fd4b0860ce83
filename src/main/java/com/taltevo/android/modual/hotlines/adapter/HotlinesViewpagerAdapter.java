package com.taltevo.android.modual.hotlines.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taltevo.rest.servicehotline.HotlineSubject;

import java.util.List;

/**
 * One page per hotline subject, titled with the subject's title.
 */
public class HotlinesViewpagerAdapter extends FragmentStatePagerAdapter {
    private final List<HotlineSubject> mHotlineSubjects;

    public HotlinesViewpagerAdapter(FragmentManager fm, List<HotlineSubject> hotlineSubjects) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mHotlineSubjects = hotlineSubjects;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return SubjectFragment.newInstance(mHotlineSubjects.get(position));
    }

    @Override
    public int getCount() {
        return mHotlineSubjects == null ? 0 : mHotlineSubjects.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mHotlineSubjects.get(position).getTitle();
    }

    /**
     * The page of one subject.
     */
    public static class SubjectFragment extends Fragment {
        private static final String KEY_TITLE = "title";

        static SubjectFragment newInstance(HotlineSubject subject) {
            SubjectFragment fragment = new SubjectFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TITLE, subject == null ? null : subject.getTitle());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(getArguments() == null ? null : getArguments().getString(KEY_TITLE));
            return textView;
        }
    }
}
