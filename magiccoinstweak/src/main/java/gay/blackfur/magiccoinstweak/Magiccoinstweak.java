/*
 * Declares the NeoForge mod entry class under its id; its constructor does no setup.
 */
package gay.blackfur.magiccoinstweak;

import net.neoforged.fml.common.Mod;

@Mod(Magiccoinstweak.MODID)
public class Magiccoinstweak {
    public static final String MODID = "magiccoinstweak";

    public Magiccoinstweak() {
    }
}
