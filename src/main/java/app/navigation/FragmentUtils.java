/*
 * Replaces fragments in a BaseActivity through commitFragment, which the two shortcuts delegate
 * to. A transaction either goes onto the back stack with slide animations, or clears the whole
 * back stack first so the new fragment becomes the root. Fragments already added, and activities
 * that are finishing, are skipped.
 */
package app.navigation;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;

/**
 * Utility methods to handle fragments transitions.
 */
public abstract class FragmentUtils {

    /**
     * Default container for replaceInContainer; it is public and mutable, so reassigning it
     * redirects every later call.
     */
    public static int fragmentContainerId =  R.id.fragment_container;


    private static void popBackStack(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops back to the first entry inclusive, which empties the back stack entirely.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), 1); // 1: pop inclusive
        }
    }

    public static void replaceFragment(BaseActivity activity, Fragment fragment, int containerId, Bundle args,  boolean saveOnTheStack) {
        commitFragment(activity, fragment, containerId, args, saveOnTheStack, true);

    }

    public static void commitFragment(BaseActivity activity, Fragment fragment, int containerId, Bundle args, boolean saveOnTheStack, boolean replace) {
        if (activity == null) {
            return;
       }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (saveOnTheStack) {
            if (replace) {
                // Custom animations are applied only when replace is true and the transaction is
                // saved on the stack.
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            }
               transaction.addToBackStack(fragment.getClass().getName()); // Saved into the backstack
        } else {
            transaction.setTransition(0); // No transition
            popBackStack(fragmentManager); // Clears the back stack in order to fragment is not going to be shown when the user navigates back.
        }

        // The back-stack pop above has already been requested even when this check skips the
        // commit.
        if (!fragment.isAdded() && !activity.isFinishing()) {
            if (args != null) {
                fragment.setArguments(args);
            }
            try {
                // A commit that throws, for example after the activity saved its state, is logged
                // as non-fatal instead of crashing.
                transaction.replace(containerId, fragment);
                transaction.commit();
            } catch (Exception e) {
                AppLog.logNonFatal("Error in fragment transaction. Exception: " + e.getMessage());
            }
        }
    }

    public static void replaceInContainer(BaseActivity activity, Fragment fragment, boolean addToBackStack) {
        replaceFragment(activity, fragment, fragmentContainerId, null, addToBackStack);
    }
}
