/*
 * Fluent builder for the repeated zzbbq$zzb$zza list inside a zzbbq$zzb message, seeded with
 * zzbbq$zzb.zzg(). Each mutator calls the inherited zzbu(), passes zza_3 and its arguments to a
 * static helper on zzbbq$zzb, and returns this. Builder arguments become messages through zzbn()
 * and reach the same helper as the message form. Reads forward to zza_3, and zzl() wraps the list
 * read-only.
 */
package com.google.android.gms.internal.ads;

import j$.util.DesugarCollections;

import java.util.List;

public final class CollectionBuilder extends zzgxl<zzbbq$zzb, CollectionBuilder> implements zzbbq$zzc {
    CollectionBuilder() {
        super(zzbbq$zzb.zzg());
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzc
    public int zza() {
        return ((zzbbq$zzb) this.zza_3).zza();
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzc
    public zzbbq$zzb$zza zzb(int i) {
        return ((zzbbq$zzb) this.zza_3).zzb(i);
    }

    public CollectionBuilder addAllItems(Iterable<? extends zzbbq$zzb$zza> iterable) {
        zzbu();
        zzbbq$zzb.zzx((zzbbq$zzb) this.zza_3, iterable);
        return this;
    }

    public CollectionBuilder addItemBuilder(zzbbq$zzb$zza$zza itemBuilder) {
        zzbu();
        // Appending goes through zzy with no index, while insert passes a position to zzz and set
        // passes one to zzC.
        zzbbq$zzb.zzy((zzbbq$zzb) this.zza_3, (zzbbq$zzb$zza) itemBuilder.zzbn());
        return this;
    }

    public CollectionBuilder addItem(zzbbq$zzb$zza item) {
        zzbu();
        zzbbq$zzb.zzy((zzbbq$zzb) this.zza_3, item);
        return this;
    }

    public CollectionBuilder insertItemBuilder(int i, zzbbq$zzb$zza$zza itemBuilder) {
        zzbu();
        zzbbq$zzb.zzz((zzbbq$zzb) this.zza_3, i, (zzbbq$zzb$zza) itemBuilder.zzbn());
        return this;
    }

    public CollectionBuilder insertItem(int i, zzbbq$zzb$zza item) {
        zzbu();
        zzbbq$zzb.zzz((zzbbq$zzb) this.zza_3, i, item);
        return this;
    }

    public CollectionBuilder clearItems() {
        zzbu();
        zzbbq$zzb.zzA((zzbbq$zzb) this.zza_3);
        return this;
    }

    public CollectionBuilder removeItem(int i) {
        zzbu();
        // Only the index reaches zzB; like insert and set, removal does no range check in this
        // class.
        zzbbq$zzb.zzB((zzbbq$zzb) this.zza_3, i);
        return this;
    }

    public CollectionBuilder setItemBuilder(int i, zzbbq$zzb$zza$zza itemBuilder) {
        zzbu();
        zzbbq$zzb.zzC((zzbbq$zzb) this.zza_3, i, (zzbbq$zzb$zza) itemBuilder.zzbn());
        return this;
    }

    public CollectionBuilder setItem(int i, zzbbq$zzb$zza item) {
        zzbu();
        zzbbq$zzb.zzC((zzbbq$zzb) this.zza_3, i, item);
        return this;
    }

    @Override // com.google.android.gms.internal.ads.zzbbq$zzc
    public List<zzbbq$zzb$zza> zzl() {
        return DesugarCollections.unmodifiableList(((zzbbq$zzb) this.zza_3).zzl());
    }
}
