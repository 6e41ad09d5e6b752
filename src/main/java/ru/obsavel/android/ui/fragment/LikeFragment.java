package ru.obsavel.android.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.obsavel.android.dao.model.Serial;

/**
 * The "like" tab of the legacy serial screen, made for one serial (kept in its arguments).
 */
public class LikeFragment extends Fragment {

    /**
     * The serial travels in the arguments, which the system keeps when it recreates the fragment.
     * Serial must be Serializable.
     */
    public static LikeFragment newInstance(Serial serial) {
        LikeFragment fragment = new LikeFragment();
        Bundle args = new Bundle();
        args.putSerializable("serial", serial);
        fragment.setArguments(args);
        return fragment;
    }
}
