/*
 * Exercises library classes directly under Robolectric, each the way the app calls it. It covers
 * the initializer-based view-model factory and its extras, the creator that reads a sign-in
 * account from a safe parcel, a text view that takes a line-height attribute, and the bottom-bar
 * animator and floating-button listeners. The field and account helpers build the parcel byte by
 * byte, patching each field's length in after its body, so the creator is tested against the wire
 * layout itself. RecordingBar stands in for the bar and records the calls it would otherwise carry
 * out.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.Consumer;

import app.bottombar.BottomAppBarAnimatorListener;
import app.bottombar.FabTranslationListener;
import app.bottombar.MenuRestoreListener;
import app.bottombar.ResetAnimatorListener;
import app.lineheight.LineHeightTextView;
import app.signin.GoogleSignInAccountCreator;
import app.viewmodel.CreationExtras;
import app.viewmodel.InitializerFactory;
import app.viewmodel.MutableExtras;
import app.viewmodel.ViewModelInitializer;

/** The library pieces, each used as its callers use it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A model type never registered with the factory, used to reach its lookup failure.
     */
    static class Other extends ViewModel {
    }

    @Test
    public void viewModelFactoryMakesRegisteredModelsFromExtras() {
        // Only ViewModel is registered, so Other below has no initializer.
        InitializerFactory factory = new InitializerFactory(new ViewModelInitializer(ViewModel.class));
        ViewModel first = factory.create(ViewModel.class, new MutableExtras());
        // Each create call builds a new instance rather than returning the first one.
        assertNotSame(first, factory.create(ViewModel.class, new MutableExtras()));
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, () -> factory.create(Other.class, new MutableExtras()));
        assertTrue(missing.getMessage().contains(Other.class.getName()));
        // The overload without extras throws, so callers must always pass extras.
        assertThrows(UnsupportedOperationException.class, () -> factory.create(ViewModel.class));

        // The copy constructor rejects null with a message that names the parameter initialExtras.
        NullPointerException npe = assertThrows(NullPointerException.class, () -> new MutableExtras(null));
        assertTrue(npe.getMessage().contains("initialExtras"));
        CreationExtras.Key<String> key = new CreationExtras.Key<String>() {
        };
        MutableExtras extras = new MutableExtras();
        extras.put(key, "value");
        // The copy holds the original's entry under the same key object.
        assertEquals("value", new MutableExtras(extras).map.get(key));
    }

    /** A safe-parcel field: header with the long size form, the body, then the size filled in. */
    private static void field(Parcel parcel, int id, Consumer<Parcel> body) {
        // The id goes in the low 16 bits; the all-ones high half sends the reader to the int that
        // follows for the size.
        parcel.writeInt(0xFFFF0000 | id);
        // Remembers where the placeholder size sits, so it can be patched once the body's length
        // is known.
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        body.accept(parcel);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        // The size counts body bytes only, from start to end, leaving out the header and size
        // ints; a body of one int gives 4.
        parcel.writeInt(end - start);
        // Moves back to the end so the next field is appended after this one.
        parcel.setDataPosition(end);
    }

    private static Parcel account(int sizeDelta) {
        Parcel parcel = Parcel.obtain();
        // Fields are written out of order, 3 before 1, and include id 99, which the reader doesn't
        // know, so the creator has to look fields up by id and skip unknown ones by their size.
        field(parcel, 20293, p -> {
            field(p, 3, q -> q.writeString("token"));
            field(p, 1, q -> q.writeInt(3));
            field(p, 99, q -> q.writeString("unknown"));
            field(p, 2, q -> q.writeString("id"));
            field(p, 4, q -> q.writeString("mail@example.org"));
            field(p, 5, q -> q.writeString("Name"));
            field(p, 6, q -> Uri.writeToParcel(q, Uri.parse("content://photo/1")));
            field(p, 7, q -> q.writeString("code"));
            field(p, 8, q -> q.writeLong(1234567890123L));
            field(p, 9, q -> q.writeString("obfuscated"));
            field(p, 10, q -> q.writeTypedList(Arrays.asList(new Scope("email"), new Scope("profile"))));
            field(p, 11, q -> q.writeString("Given"));
            field(p, 12, q -> q.writeString("Family"));
        });
        parcel.setDataPosition(4);
        // Rewrites the outer size at offset 4, right after the outer header: total size minus
        // those 8 bytes equals what field already wrote, so sizeDelta alone changes it.
        parcel.writeInt(parcel.dataSize() - 8 + sizeDelta);
        // Rewound so the creator reads from the first byte.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void signInAccountIsReadFromASafeParcel() {
        GoogleSignInAccount account = (GoogleSignInAccount) new GoogleSignInAccountCreator().createFromParcel(account(0));
        assertEquals(3, account.versionCode);
        assertEquals("id", account.id);
        assertEquals("token", account.idToken);
        assertEquals("mail@example.org", account.email);
        assertEquals("Name", account.displayName);
        assertEquals(Uri.parse("content://photo/1"), account.photoUrl);
        assertEquals("code", account.serverAuthCode);
        assertEquals(1234567890123L, account.expirationTimeSecs);
        assertEquals("obfuscated", account.obfuscatedIdentifier);
        // Both scopes come back in the order written, with profile second.
        assertEquals(2, account.grantedScopes.size());
        assertEquals("profile", ((Scope) account.grantedScopes.get(1)).scopeUri);
        assertEquals("Given", account.givenName);
        assertEquals("Family", account.familyName);

        // Claiming 4 bytes fewer than were written makes the object end inside its last field, and
        // the creator throws instead of returning an account.
        assertThrows(IllegalStateException.class, () -> new GoogleSignInAccountCreator().createFromParcel(account(-4)));
    }

    @Test
    public void lineHeightTextViewTakesTheLineHeightAttribute() {
        // 37px is a raw pixel value, so the line height is exactly 37 whatever the screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.lineHeight, "37px").build();
        assertEquals(37, new LineHeightTextView(context, attrs).getLineHeight());
        AttributeSet none = Robolectric.buildAttributeSet().build();
        // Without the attribute, the line height matches a plain TextView's.
        assertEquals(new TextView(context, none).getLineHeight(), new LineHeightTextView(context, none).getLineHeight());
    }

    /**
     * Overrides the two calls the menu listener makes, so the test can see their arguments without
     * a real menu or animation.
     */
    static class RecordingBar extends BottomAppBar {
        int inflated;
        String placed;

        RecordingBar(Context context) {
            super(context);
        }

        @Override
        public void inflateMenu(int menuRes) {
            inflated = menuRes;
        }

        @Override
        public void translateActionMenuView(ActionMenuView menuView, int mode, boolean animate, boolean changed) {
            // Joins the three arguments; 1, true, true gives "1 true true".
            placed = mode + " " + animate + " " + changed;
        }
    }

    @Test
    public void bottomBarListenersClearAnimatorsApplyMenusAndPlaceTheButton() {
        RecordingBar bar = new RecordingBar(context);
        Animator animator = new ValueAnimator();
        // The same animator goes into both fields; each listener below is checked against one of
        // them.
        bar.a0 = animator;
        bar.W = animator;
        new ResetAnimatorListener(bar).onAnimationEnd(animator);
        assertNull(bar.a0);
        new BottomAppBarAnimatorListener(bar).onAnimationEnd(animator);
        assertNull(bar.W);

        ActionMenuView menu = new ActionMenuView(context);
        bar.pendingMenuResId = 42;
        // Ending the animation inflates the pending menu, zeroes the pending id, then places the
        // menu using the listener's mode and flag.
        new MenuRestoreListener(bar, menu, 1, true).onAnimationEnd(animator);
        assertEquals(42, bar.inflated);
        assertEquals(0, bar.pendingMenuResId);
        assertEquals("1 true true", bar.placed);
        // With mode 0 and false, the call arrives as "0 false false".
        new MenuRestoreListener(bar, menu, 0, false).onAnimationEnd(animator);
        assertEquals("0 false false", bar.placed);

        bar.pendingMenuResId = 7;
        bar.placed = null;
        MenuRestoreListener cancelled = new MenuRestoreListener(bar, menu, 1, true);
        // A cancel before the end makes onAnimationEnd do nothing: pending id 7 stays and nothing
        // is placed.
        cancelled.onAnimationCancel(animator);
        cancelled.onAnimationEnd(animator);
        assertEquals(7, bar.pendingMenuResId);
        assertNull(bar.placed);

        // The expected translation of 200 below is half of this 400-pixel width.
        bar.layout(0, 0, 400, 50);
        FloatingActionButton fab = new FloatingActionButton(context);
        // Starting the button as GONE checks that onHidden makes it visible again.
        fab.setVisibility(View.GONE);
        new FabTranslationListener(bar, 1).onHidden(fab);
        assertEquals(200f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
