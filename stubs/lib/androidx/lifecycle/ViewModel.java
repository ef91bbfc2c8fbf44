/* Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel, an AAR not on the class path). */
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
