// Stand-in: Mixin's CallbackInfoReturnable (not on Maven Central); weaving is not rebuilt.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> {
    private R returnValue;
    private boolean cancelled;

    public void setReturnValue(R returnValue) {
        this.returnValue = returnValue;
        this.cancelled = true;
    }

    /**
     * Unlike Mixin, never throws when not cancellable.
     */
    public void cancel() {
        this.cancelled = true;
    }
}
