// Replacement of SpringView's (com.liaoinstan:springview) header base, not served by any registry: a header
// gives its view and may follow the pull through the hooks of SpringView.DragHander.
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseHeader implements SpringView.DragHander {
}
