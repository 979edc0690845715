/*
 * Lets a fragment ask its host activity to show a screen by key.
 */
package com.valvatix.supportuser01.bigsunworld.maintenance.gsb;

public interface ChangeInterface {
    public void changeFragment(String fragment);
}
