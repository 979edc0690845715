package com.valvatix.supportuser01.bigsunworld.dashboard;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DbOutputClassTest extends AppTestBase {

    @Test
    public void getSepreatValueReadsViewDashboardRowsOrNullWhenServiceIsDown() {
        // The team leader's team: one fitter in North and one in West, each with two planned outlets.
        List<SetGetDashboard> rows = new DbOutputClass().getSepreatValue("2", "101", "2");
        assertEquals(2, rows.size());
        assertEquals("North 2", rows.get(0).getTitle1() + " " + rows.get(0).getValue());
        assertEquals("West 2", rows.get(1).getTitle1() + " " + rows.get(1).getValue());
        service.stop();
        assertNull(new DbOutputClass().getSepreatValue("2", "101", "2"));
    }
}
