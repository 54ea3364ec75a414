/*
 * The five categories a module can be filed under.
 */
package root.module.setting;

public enum ModuleCategory {
    COMBAT, MOVEMENT, RENDER, THEMES, CONFIG
}
