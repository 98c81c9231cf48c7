// Replacement of SpringView's (com.liaoinstan:springview) footer base, not served by any registry: a footer
// gives its view and may follow the pull through the hooks of SpringView.DragHander.
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseFooter implements SpringView.DragHander {
}
