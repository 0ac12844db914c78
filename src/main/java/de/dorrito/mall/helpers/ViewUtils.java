package de.dorrito.mall.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.widget.TextView;

import de.dorrito.mall.R;

/**
 * Class with helper methods for views.
 */
public final class ViewUtils {

    /**
     * Returns the resource id of the primary color of this context's theme.
     *
     * @param context application context
     * @return Resource id associated with primary color
     */
    public static int getPrimaryColor(final Context context) {
        return resolveThemeAttr(context, R.attr.colorPrimary);
    }

    /**
     * Returns the resource id of the accent color of this context's theme.
     *
     * @param context application context
     * @return Resource id associated with accent color
     */
    public static int getAccentColor(final Context context) {
        return resolveThemeAttr(context, R.attr.colorAccent);
    }

    /**
     * Helper method to resolve theme color attributes into context dependent resource ids.
     *
     * @param context application context
     * @param attrId  value of id to resolve
     * @return identity of the resource
     */
    private static int resolveThemeAttr(final Context context, final int attrId) {
        // resourceId is 0 when the attribute holds a literal value instead of a resource
        // reference, so callers can receive 0.
        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Creates a {@link Snackbar} with a custom text.
     *
     * @param activity   current app activity
     * @param text       text to show in the Snackbar
     * @param indefinite whether the Snackbar stays until dismissed
     *
     * @return the snackbar
     */
    public static Snackbar makeSnackbar(final Activity activity, final String text, final boolean indefinite) {
        final Snackbar snackbarWrapper;
        // 5000 is passed as a custom duration in milliseconds, while LENGTH_INDEFINITE keeps the
        // bar until it is dismissed.
        snackbarWrapper = Snackbar.make(activity.findViewById(android.R.id.content), text, indefinite ? Snackbar.LENGTH_INDEFINITE : 5000);
        // styleSnackbar expects a color resource id, which getAccentColor returns. It is not a
        // resolved color value.
        styleSnackbar(activity, snackbarWrapper, ViewUtils.getAccentColor(activity));
        snackbarWrapper.setActionTextColor(ContextCompat.getColor(activity, android.R.color.white));

        return snackbarWrapper;
    }

    /**
     * Creates a {@link Snackbar} with the information that the next level was reached.
     *
     * @param activity current app activity
     * @return the snackbar
     */
    public static Snackbar makeLevelReachedSnackbar(final Activity activity) {
        final Snackbar snackbarWrapper =
                Snackbar.make(activity.findViewById(android.R.id.content),
                        R.string.next_level_reached, 5000);
        styleSnackbar(activity, snackbarWrapper, R.color.topaz);

        return snackbarWrapper;
    }

    /**
     * Creates a {@link Snackbar} with the information that a new voucher is available.
     *
     * @param activity current app activity
     * @return the snackbar
     */
    public static Snackbar makeVoucherReceivedSnackbar(final Activity activity) {
        final String text = activity.getString(R.string.new_voucher_received);
        return makeSnackbar(activity, text, false /*indefinite*/);
    }

    /**
     * Returns the correct points icon as resource id for the number of points intended to be displayed
     *
     * @param points number of points required to display
     * @return resource id for the correct drawable
     */
    public static int getPointsIcon(final int points) {
        // Only the listed point values have icons. Any other value, including 0 or 3, returns 0.
        int pointsIcon = 0;
        switch (points) {
            case 1:
                pointsIcon = R.drawable.ic_points_1;
                break;
            case 5:
                pointsIcon = R.drawable.ic_points_5;
                break;
            case 10:
                pointsIcon = R.drawable.ic_points_10;
                break;
            case 15:
                pointsIcon = R.drawable.ic_points_15;
                break;
            case 20:
                pointsIcon = R.drawable.ic_points_20;
                break;
            case 25:
                pointsIcon = R.drawable.ic_points_25;
                break;
            case 30:
                pointsIcon = R.drawable.ic_points_30;
                break;
            case 35:
                pointsIcon = R.drawable.ic_points_35;
                break;
            case 40:
                pointsIcon = R.drawable.ic_points_40;
                break;
            case 45:
                pointsIcon = R.drawable.ic_points_45;
                break;
            case 50:
                pointsIcon = R.drawable.ic_points_50;
                break;
        }

        return pointsIcon;
    }

    public static Drawable tintDrawable(final Context context, final Drawable drawable, final int colorId) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        final Drawable mutateDrawable = DrawableCompat.wrap(drawable);
        mutateDrawable.mutate();
        DrawableCompat.setTint(mutateDrawable, ContextCompat.getColor(context, colorId));
        return mutateDrawable;
    }

    public static void setPointsBadge(final Context context, final TextView textView, final int points) {
        if (points > 0) {
            // The old badge is cleared first so its width is removed from the padding before the
            // new width is added. Otherwise the padding would grow on every call.
            clearBadge(textView);
            final int pointsIcon = getPointsIcon(points);
            // A count without an icon has no badge.
            final Drawable pointsBadgeDrawable = pointsIcon != 0 ? ContextCompat.getDrawable(context, pointsIcon) : null;
            if (pointsBadgeDrawable != null) {
                final Drawable preparedPointsBadgeDrawable =
                        tintDrawable(context, pointsBadgeDrawable, android.R.color.white);
                // The badge's intrinsic width is added to the left padding. For example, 16 px of
                // padding and a 24 px badge give 40 px, and clearBadge takes it back to 16 px.
                textView.setPadding(
                        textView.getPaddingLeft() + preparedPointsBadgeDrawable.getIntrinsicWidth(),
                        textView.getPaddingTop(),
                        textView.getPaddingRight(),
                        textView.getPaddingBottom());
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        preparedPointsBadgeDrawable,
                        null
                );
            } else {
                clearBadge(textView);
            }
        } else {
            clearBadge(textView);
        }
    }

    /**
     * Assumes anything in the right compound-drawable slot is a badge added by setPointsBadge. Its
     * width is subtracted from the left padding, and all compound drawables are removed.
     */
    public static void clearBadge(final TextView textViewWithBadge) {
        final Drawable[] compoundDrawables = textViewWithBadge.getCompoundDrawables();
        final Drawable oldBadge = compoundDrawables[2];

        int cmpPadding = 0;
        if (oldBadge != null) {
            cmpPadding = oldBadge.getIntrinsicWidth();
        }
        textViewWithBadge.setPadding(
                textViewWithBadge.getPaddingLeft() - cmpPadding,
                textViewWithBadge.getPaddingTop(),
                textViewWithBadge.getPaddingRight(),
                textViewWithBadge.getPaddingBottom());
        textViewWithBadge.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                null,
                null
        );
    }

    private static void styleSnackbar(final Activity activity, final Snackbar snackbarWrapper, final int accentColor) {
        final Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbarWrapper.getView();
        final TextView snackbarText =
                (TextView) snackbarView.findViewById(de.dorrito.mall.R.id.snackbar_text);

        final int appearance = de.dorrito.mall.R.style.Text_Snackbar;

        // The setTextAppearance(int) overload only exists from API 23 on, so older devices need
        // the overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbarText.setTextAppearance(appearance);
        } else {
            snackbarText.setTextAppearance(activity, appearance);
        }

        // A line-spacing multiplier of 1.2 and at most 5 lines let longer messages fit in the bar.
        snackbarText.setLineSpacing(0, 1.2f);
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity, accentColor));
        snackbarText.setMaxLines(5);
    }
}
