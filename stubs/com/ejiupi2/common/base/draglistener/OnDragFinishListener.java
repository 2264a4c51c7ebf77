// Stand-in for the app common library's drag-to-close listener (com.ejiupi2.common.base.draglistener): the page closes through it.
package com.ejiupi2.common.base.draglistener;

public interface OnDragFinishListener {
    void onPageFinish();
}
