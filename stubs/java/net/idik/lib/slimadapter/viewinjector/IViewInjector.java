// Stand-in for SlimAdapter's IViewInjector (net.idik.lib.slimadapter.viewinjector), a library that is
// not served here. Unlike the library's generic one it is a plain type whose findViewById returns
// whatever View type the caller assigns it to; each setter works on a view of the row and chains.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;
import android.widget.TextView;

public interface IViewInjector {

    <T extends View> T findViewById(int id);

    IViewInjector text(int id, CharSequence text);

    IViewInjector textColor(int id, int color);

    IViewInjector visible(int id);

    IViewInjector gone(int id);

    IViewInjector background(int id, int drawableRes);

    IViewInjector clicked(int id, View.OnClickListener listener);

    IViewInjector longClicked(int id, View.OnLongClickListener listener);

    /** The injector SlimAdapter hands out for a row. */
    class Default implements IViewInjector {

        private final View row;

        public Default(View row) {
            this.row = row;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends View> T findViewById(int id) {
            return (T) row.findViewById(id);
        }

        @Override
        public IViewInjector text(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return this;
        }

        @Override
        public IViewInjector textColor(int id, int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return this;
        }

        @Override
        public IViewInjector visible(int id) {
            findViewById(id).setVisibility(View.VISIBLE);
            return this;
        }

        @Override
        public IViewInjector gone(int id) {
            findViewById(id).setVisibility(View.GONE);
            return this;
        }

        @Override
        public IViewInjector background(int id, int drawableRes) {
            findViewById(id).setBackgroundResource(drawableRes);
            return this;
        }

        @Override
        public IViewInjector clicked(int id, View.OnClickListener listener) {
            findViewById(id).setOnClickListener(listener);
            return this;
        }

        @Override
        public IViewInjector longClicked(int id, View.OnLongClickListener listener) {
            findViewById(id).setOnLongClickListener(listener);
            return this;
        }
    }
}
