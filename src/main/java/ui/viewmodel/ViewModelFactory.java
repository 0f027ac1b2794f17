/*
 * Builds NoteViewModel instances for the lifecycle ViewModelProvider, passing in the NoteDao given
 * at construction. Any other requested class, or a null NoteDao, ends in IllegalArgumentException.
 */
package ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.notes.dao.NoteDao;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final NoteDao repository;

    public ViewModelFactory(NoteDao repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also accepts supertypes, so a request for any supertype of
        // NoteViewModel also gets a NoteViewModel.
        if (modelClass.isAssignableFrom(NoteViewModel.class)) {
            NoteDao noteDao = this.repository;
            if (noteDao != null) {
                return (T) new NoteViewModel(noteDao);
            }
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    /**
     * Both entry points therefore share the class check and the exception above.
     */
    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // The overload that takes extras delegates to the interface default, which calls create(Class).
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
