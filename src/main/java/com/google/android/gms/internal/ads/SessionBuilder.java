/*
 * Fluent builder for a zzbbq$zzaf message, seeded with zzbbq$zzaf.zzk(), that holds int and long
 * fields, String fields and a repeated list of zzbbq$zzaf$zza events. Each mutator calls the
 * inherited zzbu(), hands zza_3 and its argument to one static helper on zzbbq$zzaf, and returns
 * this for chaining. Reads forward straight to zza_3 without zzbu(). zzK() wraps the event list
 * read-only, so events can only be changed through the add, insert, set, remove and clear methods.
 */
package com.google.android.gms.internal.ads;

import j$.util.DesugarCollections;

import java.util.List;

public final class SessionBuilder extends zzgxl<zzbbq$zzaf, SessionBuilder> implements zzbbq$zzag {
    SessionBuilder() {
        super(zzbbq$zzaf.zzk());
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public int zza() {
        // Getters here forward unchanged: four return int, two long, two zzgwj, two String, and
        // seven boolean.
        return ((zzbbq$zzaf) this.zza_3).zza();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public int zzb() {
        return ((zzbbq$zzaf) this.zza_3).zzb();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public int zzc() {
        return ((zzbbq$zzaf) this.zza_3).zzc();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public int zzd() {
        return ((zzbbq$zzaf) this.zza_3).zzd();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public long zze() {
        return ((zzbbq$zzaf) this.zza_3).zze();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public long zzf() {
        return ((zzbbq$zzaf) this.zza_3).zzf();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public zzbbq$zzaf$zza zzg(int i) {
        return ((zzbbq$zzaf) this.zza_3).zzg(i);
    }

    public SessionBuilder setCount(int i) {
        zzbu();
        // The int reaches zzad as given; this class never validates any of the scalar setters'
        // values.
        zzbbq$zzaf.zzad((zzbbq$zzaf) this.zza_3, i);
        return this;
    }

    public SessionBuilder setTimestamp(long j) {
        zzbu();
        // Takes a long, like setDuration below; the two go to separate helpers, zzae and zzah.
        zzbbq$zzaf.zzae((zzbbq$zzaf) this.zza_3, j);
        return this;
    }

    public SessionBuilder setEventBuilder(int i, zzbbq$zzaf$zza$zza eventBuilder) {
        zzbu();
        // The passed builder is turned into a message through zzbn() and then shares the zzaf
        // helper with setEvent, which replaces the event at index i.
        zzbbq$zzaf.zzaf((zzbbq$zzaf) this.zza_3, i, (zzbbq$zzaf$zza) eventBuilder.zzbn());
        return this;
    }

    public SessionBuilder setEvent(int i, zzbbq$zzaf$zza event) {
        zzbu();
        zzbbq$zzaf.zzaf((zzbbq$zzaf) this.zza_3, i, event);
        return this;
    }

    public SessionBuilder removeEvent(int i) {
        zzbu();
        // Only the index goes to zzag; no bounds check happens here.
        zzbbq$zzaf.zzag((zzbbq$zzaf) this.zza_3, i);
        return this;
    }

    public SessionBuilder setDuration(long j) {
        zzbu();
        zzbbq$zzaf.zzah((zzbbq$zzaf) this.zza_3, j);
        return this;
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public zzgwj zzG() {
        return ((zzbbq$zzaf) this.zza_3).zzG();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public zzgwj zzH() {
        return ((zzbbq$zzaf) this.zza_3).zzH();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public String zzI() {
        return ((zzbbq$zzaf) this.zza_3).zzI();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public String zzJ() {
        return ((zzbbq$zzaf) this.zza_3).zzJ();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public List<zzbbq$zzaf$zza> zzK() {
        // An unmodifiable view over the event list, so a caller cannot change events without going
        // through this builder's methods.
        return DesugarCollections.unmodifiableList(((zzbbq$zzaf) this.zza_3).zzK());
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public boolean zzL() {
        return ((zzbbq$zzaf) this.zza_3).zzL();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public boolean zzM() {
        return ((zzbbq$zzaf) this.zza_3).zzM();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public boolean zzN() {
        return ((zzbbq$zzaf) this.zza_3).zzN();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public boolean zzO() {
        return ((zzbbq$zzaf) this.zza_3).zzO();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public boolean zzP() {
        return ((zzbbq$zzaf) this.zza_3).zzP();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public boolean zzQ() {
        return ((zzbbq$zzaf) this.zza_3).zzQ();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzag
    public boolean zzR() {
        return ((zzbbq$zzaf) this.zza_3).zzR();
    }

    public SessionBuilder addAllEvents(Iterable<? extends zzbbq$zzaf$zza> iterable) {
        zzbu();
        // The iterable goes to zzA whole, without a per-element pass in this class.
        zzbbq$zzaf.zzA((zzbbq$zzaf) this.zza_3, iterable);
        return this;
    }

    public SessionBuilder addEventBuilder(zzbbq$zzaf$zza$zza eventBuilder) {
        zzbu();
        // Appending uses zzB with no index, whereas insertEvent and insertEventBuilder pass a
        // position to zzC.
        zzbbq$zzaf.zzB((zzbbq$zzaf) this.zza_3, (zzbbq$zzaf$zza) eventBuilder.zzbn());
        return this;
    }

    public SessionBuilder addEvent(zzbbq$zzaf$zza event) {
        zzbu();
        zzbbq$zzaf.zzB((zzbbq$zzaf) this.zza_3, event);
        return this;
    }

    public SessionBuilder insertEventBuilder(int i, zzbbq$zzaf$zza$zza eventBuilder) {
        zzbu();
        zzbbq$zzaf.zzC((zzbbq$zzaf) this.zza_3, i, (zzbbq$zzaf$zza) eventBuilder.zzbn());
        return this;
    }

    public SessionBuilder insertEvent(int i, zzbbq$zzaf$zza event) {
        zzbu();
        zzbbq$zzaf.zzC((zzbbq$zzaf) this.zza_3, i, event);
        return this;
    }

    public SessionBuilder clearEvents() {
        zzbu();
        // zzD clears the whole event list; it is separate from removeEvent, which drops a single
        // index through zzag.
        zzbbq$zzaf.zzD((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder clearId() {
        zzbu();
        // clearId and clearName reach zzE and zzF, while the later clears use zzS through zzW;
        // each takes no value.
        zzbbq$zzaf.zzE((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder clearName() {
        zzbu();
        zzbbq$zzaf.zzF((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder clearCount() {
        zzbu();
        zzbbq$zzaf.zzS((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder clearTimestamp() {
        zzbu();
        zzbbq$zzaf.zzT((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder clearDuration() {
        zzbu();
        zzbbq$zzaf.zzU((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder clearExtra() {
        zzbu();
        zzbbq$zzaf.zzV((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder clearPayload() {
        zzbu();
        zzbbq$zzaf.zzW((zzbbq$zzaf) this.zza_3);
        return this;
    }

    public SessionBuilder setSize(int i) {
        zzbu();
        // setSize and setFlagCount send plain ints to zzX and zzaa with no checks.
        zzbbq$zzaf.zzX((zzbbq$zzaf) this.zza_3, i);
        return this;
    }

    public SessionBuilder setId(String str) {
        zzbu();
        // setId takes a String for zzY, while setIdBytes hands a zzgwj to zzZ; any conversion
        // between the two forms happens inside zzbbq$zzaf.
        zzbbq$zzaf.zzY((zzbbq$zzaf) this.zza_3, str);
        return this;
    }

    public SessionBuilder setIdBytes(zzgwj bytes) {
        zzbu();
        zzbbq$zzaf.zzZ((zzbbq$zzaf) this.zza_3, bytes);
        return this;
    }

    public SessionBuilder setFlagCount(int i) {
        zzbu();
        zzbbq$zzaf.zzaa((zzbbq$zzaf) this.zza_3, i);
        return this;
    }

    public SessionBuilder setName(String str) {
        zzbu();
        // Same split as the id setters: the String goes to zzab, and the zzgwj form goes to zzac.
        zzbbq$zzaf.zzab((zzbbq$zzaf) this.zza_3, str);
        return this;
    }

    public SessionBuilder setNameBytes(zzgwj bytes) {
        zzbu();
        zzbbq$zzaf.zzac((zzbbq$zzaf) this.zza_3, bytes);
        return this;
    }
}
