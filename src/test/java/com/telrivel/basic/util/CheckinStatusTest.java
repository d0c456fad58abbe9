/*
 * Checks that backend state strings and energy indexes 0 to 3 map both ways, that two older names
 * and null still map, and the label and map-reading helpers.
 */
package com.telrivel.basic.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class CheckinStatusTest {
  @Test
  public void backendStatesMapToEnergyIndexIncludingOldNames() {
    for (int i = 0; i < 4; i++) {
      assertEquals(i, CheckinStatus.energyFromBackendState(CheckinStatus.backendStateForEnergy(i)));
    }
    assertEquals(3, CheckinStatus.energyFromBackendState("醉了"));
    assertEquals(2, CheckinStatus.energyFromBackendState("兴奋"));
    assertEquals(0, CheckinStatus.energyFromBackendState(null));
    assertEquals("精神好", CheckinStatus.energyLabel(7));
    assertEquals("有点难受", CheckinStatus.comfortLabel(3));
    // The key is absent from the map, so the default 5 comes back.
    assertEquals(5, CheckinStatus.readInt(Collections.singletonMap("mood", 2), "energy", 5));
  }
}
