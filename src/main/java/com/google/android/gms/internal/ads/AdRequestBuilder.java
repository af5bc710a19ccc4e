/*
 * Builds a zzbbq$zza message through a fluent API. The constructor hands zzgxl the value of
 * zzbbq$zza.zzg(). Each mutator calls the inherited zzbu(), passes the zza_3 field to one static
 * helper on zzbbq$zza, and returns this so calls can chain. The zzbbq$zzf getters read zza_3
 * directly without calling zzbu(), so they see every change made so far. Methods that take a
 * nested builder call zzbn() on it and usually reach the same helper as the matching
 * message-taking method.
 */
package com.google.android.gms.internal.ads;

import j$.util.DesugarCollections;

import java.util.List;

public final class AdRequestBuilder extends zzgxl<zzbbq$zza, AdRequestBuilder> implements zzbbq$zzf {
    /**
     * Package-private, so only code in this package can create one; the super call seeds zzgxl
     * with the zzbbq$zza.zzg() result.
     */
    AdRequestBuilder() {
        super(zzbbq$zza.zzg());
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public int zza() {
        // Getters like this one cast zza_3 to zzbbq$zza and forward the call, with no zzbu() step
        // first, so reading has no side effect here.
        return ((zzbbq$zza) this.zza_3).zza();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public int zzb() {
        return ((zzbbq$zza) this.zza_3).zzb();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zza$zza zzc() {
        return ((zzbbq$zza) this.zza_3).zzc();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzq zzaf() {
        return ((zzbbq$zza) this.zza_3).zzaf();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzz zzah() {
        return ((zzbbq$zza) this.zza_3).zzah();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzac zzai() {
        return ((zzbbq$zza) this.zza_3).zzai();
    }

    public AdRequestBuilder mergeHeader(zzbbq$zzac header) {
        // zzbu() runs before the helper touches zza_3; every mutator in this class keeps that
        // order, and a new mutator should follow it too.
        zzbu();
        // Merging goes through zzS, not zzay, which setHeaderBuilder and setHeaderCopy use, so
        // merging a header and setting one are separate operations in zzbbq$zza.
        zzbbq$zza.zzS((zzbbq$zza) this.zza_3, header);
        return this;
    }

    public AdRequestBuilder mergeBody(zzbbq$zzg body) {
        zzbu();
        zzbbq$zza.zzT((zzbbq$zza) this.zza_3, body);
        return this;
    }

    public AdRequestBuilder mergeFooter(zzbbq$zzi footer) {
        zzbu();
        zzbbq$zza.zzU((zzbbq$zza) this.zza_3, footer);
        return this;
    }

    public AdRequestBuilder mergeMeta(zzbbq$zzah meta) {
        zzbu();
        zzbbq$zza.zzV((zzbbq$zza) this.zza_3, meta);
        return this;
    }

    public AdRequestBuilder mergeExtras(zzbbq$zzk extras) {
        zzbu();
        zzbbq$zza.zzW((zzbbq$zza) this.zza_3, extras);
        return this;
    }

    /**
     * The int goes to zzX unchanged; setFlags likewise hands its int to zzY, and neither checks
     * the range here.
     */
    public AdRequestBuilder setVersion(int i) {
        zzbu();
        zzbbq$zza.zzX((zzbbq$zza) this.zza_3, i);
        return this;
    }

    public AdRequestBuilder setFlags(int i) {
        zzbu();
        zzbbq$zza.zzY((zzbbq$zza) this.zza_3, i);
        return this;
    }

    public AdRequestBuilder setStatus(zzbbq$zza$zza status) {
        zzbu();
        zzbbq$zza.zzZ((zzbbq$zza) this.zza_3, status);
        return this;
    }

    public AdRequestBuilder setItemBuilder(zzbbq$zzx$zza itemBuilder) {
        zzbu();
        // zzbn() turns the passed builder into a message, cast to zzbbq$zzx, which then reaches
        // the same zzaa helper that setItem below uses with a ready message.
        zzbbq$zza.zzaa((zzbbq$zza) this.zza_3, (zzbbq$zzx) itemBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setItem(zzbbq$zzx item) {
        zzbu();
        zzbbq$zza.zzaa((zzbbq$zza) this.zza_3, item);
        return this;
    }

    public AdRequestBuilder setPayload(zzbbq$zzq payload) {
        zzbu();
        zzbbq$zza.zzaw((zzbbq$zza) this.zza_3, payload);
        return this;
    }

    public AdRequestBuilder setRecordBuilder(zzbbq$zzz$zza recordBuilder) {
        zzbu();
        // Same pattern as setItemBuilder: the built zzbbq$zzz goes to zzax, which setRecord also
        // uses.
        zzbbq$zza.zzax((zzbbq$zza) this.zza_3, (zzbbq$zzz) recordBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setRecord(zzbbq$zzz record) {
        zzbu();
        zzbbq$zza.zzax((zzbbq$zza) this.zza_3, record);
        return this;
    }

    public AdRequestBuilder setHeaderBuilder(zzbbq$zzac$zza headerBuilder) {
        zzbu();
        zzbbq$zza.zzay((zzbbq$zza) this.zza_3, (zzbbq$zzac) headerBuilder.zzbn());
        return this;
    }

    /**
     * Shares zzay with setHeaderBuilder, as the body, footer, meta and extras Copy setters share
     * helpers with their Builder forms; only setItemCopy and setRecordCopy use helpers of their
     * own.
     */
    public AdRequestBuilder setHeaderCopy(zzbbq$zzac header) {
        zzbu();
        zzbbq$zza.zzay((zzbbq$zza) this.zza_3, header);
        return this;
    }

    public AdRequestBuilder setEntryBuilder(int i, zzbbq$zzd$zzb entryBuilder) {
        zzbu();
        // Replaces by position: i is passed to zzaz with no range check in this class, so any
        // out-of-range handling lives in that helper.
        zzbbq$zza.zzaz((zzbbq$zza) this.zza_3, i, (zzbbq$zzd) entryBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setEntry(int i, zzbbq$zzd entry) {
        zzbu();
        zzbbq$zza.zzaz((zzbbq$zza) this.zza_3, i, entry);
        return this;
    }

    public AdRequestBuilder setBodyBuilder(zzbbq$zzg$zza bodyBuilder) {
        zzbu();
        zzbbq$zza.zzaA((zzbbq$zza) this.zza_3, (zzbbq$zzg) bodyBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setBodyCopy(zzbbq$zzg body) {
        zzbu();
        zzbbq$zza.zzaA((zzbbq$zza) this.zza_3, body);
        return this;
    }

    public AdRequestBuilder setFooterBuilder(zzbbq$zzi$zza footerBuilder) {
        zzbu();
        zzbbq$zza.zzaB((zzbbq$zza) this.zza_3, (zzbbq$zzi) footerBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setFooterCopy(zzbbq$zzi footer) {
        zzbu();
        zzbbq$zza.zzaB((zzbbq$zza) this.zza_3, footer);
        return this;
    }

    public AdRequestBuilder setMetaBuilder(zzbbq$zzah$zza metaBuilder) {
        zzbu();
        zzbbq$zza.zzaC((zzbbq$zza) this.zza_3, (zzbbq$zzah) metaBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setMetaCopy(zzbbq$zzah meta) {
        zzbu();
        zzbbq$zza.zzaC((zzbbq$zza) this.zza_3, meta);
        return this;
    }

    public AdRequestBuilder setExtrasBuilder(zzbbq$zzk$zza extrasBuilder) {
        zzbu();
        zzbbq$zza.zzaD((zzbbq$zza) this.zza_3, (zzbbq$zzk) extrasBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setExtrasCopy(zzbbq$zzk extras) {
        zzbu();
        zzbbq$zza.zzaD((zzbbq$zza) this.zza_3, extras);
        return this;
    }

    public AdRequestBuilder setSlotBuilder(int i, zzbbq$zzat$zza slotBuilder) {
        zzbu();
        // Slots follow the entry pattern: zzaE replaces by index, and i gets no bounds check here.
        zzbbq$zza.zzaE((zzbbq$zza) this.zza_3, i, (zzbbq$zzat) slotBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder setSlot(int i, zzbbq$zzat slot) {
        zzbu();
        zzbbq$zza.zzaE((zzbbq$zza) this.zza_3, i, slot);
        return this;
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzd zzab(int i) {
        // Indexed read forwarded as is; zzak below does the same for slots.
        return ((zzbbq$zza) this.zza_3).zzab(i);
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzg zzac() {
        return ((zzbbq$zza) this.zza_3).zzac();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzi zzad() {
        return ((zzbbq$zza) this.zza_3).zzad();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzk zzae() {
        return ((zzbbq$zza) this.zza_3).zzae();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzx zzag() {
        return ((zzbbq$zza) this.zza_3).zzag();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzah zzaj() {
        return ((zzbbq$zza) this.zza_3).zzaj();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public zzbbq$zzat zzak(int i) {
        return ((zzbbq$zza) this.zza_3).zzak(i);
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public List<zzbbq$zzd> zzal() {
        // Wraps the list from zza_3 in an unmodifiable view, so callers cannot add or remove
        // entries through it; changes must go through the add, insert, set and clear methods.
        return DesugarCollections.unmodifiableList(((zzbbq$zza) this.zza_3).zzal());
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public List<zzbbq$zzat> zzam() {
        return DesugarCollections.unmodifiableList(((zzbbq$zza) this.zza_3).zzam());
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzan() {
        // Each of the nine boolean getters zzan through zzav forwards to the method of the same
        // name on zza_3.
        return ((zzbbq$zza) this.zza_3).zzan();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzao() {
        return ((zzbbq$zza) this.zza_3).zzao();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzap() {
        return ((zzbbq$zza) this.zza_3).zzap();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzaq() {
        return ((zzbbq$zza) this.zza_3).zzaq();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzar() {
        return ((zzbbq$zza) this.zza_3).zzar();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzas() {
        return ((zzbbq$zza) this.zza_3).zzas();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzat() {
        return ((zzbbq$zza) this.zza_3).zzat();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzau() {
        return ((zzbbq$zza) this.zza_3).zzau();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzf
    public boolean zzav() {
        return ((zzbbq$zza) this.zza_3).zzav();
    }

    public AdRequestBuilder addAllEntries(Iterable<? extends zzbbq$zzd> iterable) {
        zzbu();
        // The whole iterable is handed to zzz in one call; this class does not look at each
        // element.
        zzbbq$zza.zzz((zzbbq$zza) this.zza_3, iterable);
        return this;
    }

    public AdRequestBuilder addAllSlots(Iterable<? extends zzbbq$zzat> iterable) {
        zzbu();
        zzbbq$zza.zzA((zzbbq$zza) this.zza_3, iterable);
        return this;
    }

    public AdRequestBuilder addEntryBuilder(zzbbq$zzd$zzb entryBuilder) {
        zzbu();
        // Appending uses zzB with no index, while insertEntry and insertEntryBuilder pass a
        // position to zzC, and setEntry passes one to zzaz.
        zzbbq$zza.zzB((zzbbq$zza) this.zza_3, (zzbbq$zzd) entryBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder addEntry(zzbbq$zzd entry) {
        zzbu();
        zzbbq$zza.zzB((zzbbq$zza) this.zza_3, entry);
        return this;
    }

    public AdRequestBuilder insertEntryBuilder(int i, zzbbq$zzd$zzb entryBuilder) {
        zzbu();
        zzbbq$zza.zzC((zzbbq$zza) this.zza_3, i, (zzbbq$zzd) entryBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder insertEntry(int i, zzbbq$zzd entry) {
        zzbu();
        zzbbq$zza.zzC((zzbbq$zza) this.zza_3, i, entry);
        return this;
    }

    public AdRequestBuilder addSlotBuilder(zzbbq$zzat$zza slotBuilder) {
        zzbu();
        // Slots mirror entries: zzD takes no index, zzE inserts at i, and zzaE replaces at i.
        zzbbq$zza.zzD((zzbbq$zza) this.zza_3, (zzbbq$zzat) slotBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder addSlot(zzbbq$zzat slot) {
        zzbu();
        zzbbq$zza.zzD((zzbbq$zza) this.zza_3, slot);
        return this;
    }

    public AdRequestBuilder insertSlotBuilder(int i, zzbbq$zzat$zza slotBuilder) {
        zzbu();
        zzbbq$zza.zzE((zzbbq$zza) this.zza_3, i, (zzbbq$zzat) slotBuilder.zzbn());
        return this;
    }

    public AdRequestBuilder insertSlot(int i, zzbbq$zzat slot) {
        zzbu();
        zzbbq$zza.zzE((zzbbq$zza) this.zza_3, i, slot);
        return this;
    }

    public AdRequestBuilder clearEntries() {
        zzbu();
        // The eleven clear methods take no value and each reaches its own helper, zzF through zzP
        // in order of declaration.
        zzbbq$zza.zzF((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearSlots() {
        zzbu();
        zzbbq$zza.zzG((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearHeader() {
        zzbu();
        zzbbq$zza.zzH((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearBody() {
        zzbu();
        zzbbq$zza.zzI((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearFooter() {
        zzbu();
        zzbbq$zza.zzJ((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearMeta() {
        zzbu();
        zzbbq$zza.zzK((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearExtras() {
        zzbu();
        zzbbq$zza.zzL((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearFlags() {
        zzbu();
        zzbbq$zza.zzM((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearStatus() {
        zzbu();
        zzbbq$zza.zzN((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearPayload() {
        zzbu();
        zzbbq$zza.zzO((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder clearRecord() {
        zzbu();
        zzbbq$zza.zzP((zzbbq$zza) this.zza_3);
        return this;
    }

    public AdRequestBuilder setItemCopy(zzbbq$zzx item) {
        zzbu();
        // Uses zzQ, not the zzaa helper that setItem and setItemBuilder use, so the two calls are
        // not interchangeable as far as this class shows.
        zzbbq$zza.zzQ((zzbbq$zza) this.zza_3, item);
        return this;
    }

    public AdRequestBuilder setRecordCopy(zzbbq$zzz record) {
        zzbu();
        // Uses zzR rather than zzax, which setRecord and setRecordBuilder share.
        zzbbq$zza.zzR((zzbbq$zza) this.zza_3, record);
        return this;
    }
}
