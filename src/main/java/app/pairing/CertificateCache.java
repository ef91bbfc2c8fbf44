package app.pairing;

import app.call.ReasonHandler;
import app.session2.SessionState;
import it.telocomando.agent.TeloComandoApp;

import java.util.ArrayList;
import java.util.Iterator;

import org.webrtc.RtcCertificatePem;

import q4.j_2;

/**
 * Holds cached certificates in insertion order, and evictStale caps the list at capacity (16).
 * When an entry is disposed, its PEM is handed back to pemPool.
 */
public final class CertificateCache {
    public Long timestamp;
    public final ArrayList entries;
    public final Snapshot time;
    public final ReasonHandler pemPool;
    public final int capacity;

    public CertificateCache(Snapshot time, ReasonHandler pemPool) {
        TeloComandoApp app = SessionState.teloComandoApp;
        j_2.e("time", time);
        this.time = time;
        this.pemPool = pemPool;
        this.entries = new ArrayList();
        this.capacity = 16;
    }

    /**
     * Each entry is disposed before the list is cleared, so every PEM is released before its row
     * is dropped.
     */
    public final void clearAll() {
        Iterator iterator = this.entries.iterator();
        j_2.d("iterator(...)", iterator);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            j_2.d("next(...)", next);
            dispose((CachedCertificate)next);
        }
        this.entries.clear();
    }

    /**
     * The adjusted time is the lockBox reading plus referenceMs minus localAtReferenceMs. For
     * example, a reading of 5000, a local time of 4000 and a reference of 10000 give 11000. With
     * no reference set, the time is null and the method returns false.
     */
    public final boolean isExpired(CachedCertificate row) {
        Snapshot time = this.time;
        Long now;
        if (time.isSet) {
            long reference = time.referenceMs;
            now = ((Number)SessionState.lockBox.a()).longValue() - time.localAtReferenceMs + reference;
        } else {
            now = null;
        }
        return now != null && now < row.validFrom && ((Number)SessionState.lockBox.a()).longValue() < row.validUntil;
    }

    public final void evictStale() {
        Iterator iterator = this.entries.iterator();
        j_2.d("iterator(...)", iterator);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            j_2.d("next(...)", next);
            CachedCertificate row = (CachedCertificate)next;
            // Disposing here only releases the PEM; the row stays in entries.
            if (!row.pinned && !this.isExpired(row)) {
                this.dispose(row);
            }
        }
        // Removes from index 0, the oldest insertion, until size is at most capacity. Pinned rows
        // are removed here too.
        while (this.entries.size() > this.capacity) {
            this.dispose((CachedCertificate)this.entries.remove(0));
        }
    }

    /**
     * The pem field is nulled before the release, so disposing the same row again releases
     * nothing.
     */
    public final void dispose(CachedCertificate row) {
        RtcCertificatePem pem = row.pem;
        row.pem = null;
        if (pem != null) {
            this.pemPool.release(pem);
        }
    }
}
