package dev.elrario.client;

import org.jspecify.annotations.Nullable;

/** Duck interface: lets render states carry our BusyData. */
public interface BusyRenderState {
    /**
     * Null when no busy data was set on this render state.
     */
    @Nullable BusyData elrario$data();
    void elrario$setData(@Nullable BusyData data);
}
