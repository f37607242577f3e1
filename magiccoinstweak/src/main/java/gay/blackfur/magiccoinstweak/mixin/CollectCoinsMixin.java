/*
 * Disables the button handlers of three coin collect classes by injecting at the start of each
 * static handleButtonAction and cancelling it, so pressing those buttons does nothing.
 */
package gay.blackfur.magiccoinstweak.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets are given as class-name strings, so this mod need not compile against those classes.
 */
@Mixin(targets = {
    "net.sirgrantd.magic_coins.gui.handlers.collects.CollectCrystalCoins",
    "net.sirgrantd.magic_coins.gui.handlers.collects.CollectGoldCoins",
    "net.sirgrantd.magic_coins.gui.handlers.collects.CollectSilverCoins"
})
public class CollectCoinsMixin {

    // Cancels the coin collect button handlers before any of their logic runs.
    @Inject(method = "handleButtonAction", at = @At("HEAD"), cancellable = true)
    private static void endHandlerEarly(Player entity, int x, int y, int z, CallbackInfo ci) {
        // Cancelling at HEAD returns from the void method at once, so the player and coordinates
        // go unused.
        ci.cancel();
    }
}
