/*
 * Tests DeltaScfTask against the shared SimulatedBts singleton. One test checks which release
 * families are supported. The other writes a one-container delta plan to a temporary XML file,
 * downloads it through an opened BtsHandle and reads the task's error code.
 */
package com.nokia.em.bts.coreasset.application.raml.runtime.deltascf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.util.Bts;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.XmlUtil;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement2;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

public class DeltaScfTaskTest {

    @Test
    public void supportedFromTheFirstMainReleaseOfEachFamily() {
        assertTrue(DeltaScfTask.isSupported(new Bts(Bts.Type.LTEBTS, Bts.RELEASE_1)));
        assertTrue(DeltaScfTask.isSupported(new Bts(Bts.Type.TDLTEBTS, Bts.TD_RELEASE_2)));
        assertFalse(DeltaScfTask.isSupported(new Bts(Bts.Type.BTS, Bts.LEGACY_RELEASE_4)));
    }

    /**
     * Builds a plan with one SITE container holding tilt and writes it as UTF-8 XML under a "plan"
     * element. It then runs the task through a handle to the simulated address and returns its
     * error code.
     */
    private static int download(String site, String tilt) throws Exception {
        RamlElement2 delta = new RamlElement2();
        new RamlContainer("SITE-" + site, "SITE", delta).setAttribute("tilt", tilt);
        File file = File.createTempFile("delta-scf-", ".xml");
        Files.write(file.toPath(), XmlUtil.toXml(delta, "plan").getBytes("UTF-8"));
        BtsHandle handle = new BtsHandle(SimulatedBts.getInstance().get("address"));
        handle.open(null, null, Collections.emptyMap());
        try {
            return new DeltaScfTask(handle, file).execute("").getErrorCode();
        } finally {
            handle.close();
            file.delete();
        }
    }

    @Test
    public void theBtsStoresTheDeltaOrRefusesOneForWhatItDoesNotHave() throws Exception {
        // The simulator is shared across tests, so the original tilt is saved here and written
        // back at the end.
        String tilt = SimulatedBts.getInstance().get("site.2.tilt");
        assertEquals(0, download("2", "7.5"));
        assertEquals("7.5", SimulatedBts.getInstance().get("site.2.tilt"));
        // Site 9 does not exist in the simulator, and the download is expected to fail with code
        // 8.
        assertEquals(8, download("9", "1.0"));
        SimulatedBts.getInstance().set("site.2.tilt", tilt);
    }
}
