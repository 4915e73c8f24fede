// Stand-in for material-dialogs' DialogAction (com.afollestad.material-dialogs:core 0.9.x).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
