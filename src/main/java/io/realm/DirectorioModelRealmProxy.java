/*
 * Maps the DirectorioModel entity onto a Realm table named class_DirectorioModel. Static methods
 * create or check that table, and instance getters and setters read and write one table row
 * through column indices. initTable builds an 18-column schema with idCto as the indexed primary
 * key. validateTable checks an existing file against that same schema and returns the
 * DirectorioModelColumnInfo that instances use to locate columns. copyOrUpdate, copy and update
 * move values from a plain object into a managed row, the two JSON methods fill a row from JSON,
 * and createDetachedCopy copies a row back out into a plain object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.crm.hds1.loopme.directorio.models.DirectorioModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass whose overridden getters and setters go to a database row instead of Java fields. An
 * instance only works once its realm and row fields have been assigned, as copyOrUpdate and
 * createOrUpdateUsingJsonObject do right after construction. Equality and hashing depend on where
 * the row lives (Realm path, table name, row index), not on the values stored in it.
 */
public class DirectorioModelRealmProxy extends DirectorioModel
  implements RealmObjectProxy
{
  /**
   * Field names in the same order as the columns added by initTable, 18 in all. The list is
   * wrapped as unmodifiable, so callers of getFieldNames cannot add or remove entries in the
   * shared list.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Column indices resolved against the validated table. Every accessor looks up its column here
   * rather than by name. It is set once in the constructor and never changes, so all accessors of
   * one instance use the same mapping.
   */
  private final DirectorioModelColumnInfo columnInfo;

  /**
   * Fills FIELD_NAMES once when the class loads, before any caller can reach getFieldNames.
   */
  static
  {
    List<String> localFieldNames = new ArrayList<String>();
    localFieldNames.add("idCto");
    localFieldNames.add("division");
    localFieldNames.add("empresa");
    localFieldNames.add("nombreCto");
    localFieldNames.add("email");
    localFieldNames.add("pais");
    localFieldNames.add("estado");
    localFieldNames.add("municipio");
    localFieldNames.add("colonia");
    localFieldNames.add("calleNumero");
    localFieldNames.add("cp");
    localFieldNames.add("telPrincipal");
    localFieldNames.add("celular");
    localFieldNames.add("fax");
    localFieldNames.add("dataImg");
    localFieldNames.add("numeroProcesos");
    localFieldNames.add("mount");
    localFieldNames.add("offlineModel");
    FIELD_NAMES = Collections.unmodifiableList(localFieldNames);
  }

  /**
   * Package-private constructor that only stores the column mapping. The cast means the argument
   * must actually be a DirectorioModelColumnInfo, or a ClassCastException is thrown. realm and row
   * are not set here, so the caller must assign both before any getter or setter runs, because
   * every accessor uses them.
   */
  DirectorioModelRealmProxy(ColumnInfo paramColumnInfo)
  {
    this.columnInfo = ((DirectorioModelColumnInfo)paramColumnInfo);
  }

  /**
   * Creates a new managed row keyed by the source's idCto and copies all 18 values into it through
   * the proxy's setters. The source-to-copy pair is stored in paramMap, so the caller can find the
   * managed counterpart of each source object. paramUpdate does not influence this method's steps.
   */
  public static DirectorioModel copy(Realm paramRealm, DirectorioModel paramDirectorioModel, boolean paramUpdate, Map<RealmObject, RealmObjectProxy> paramMap)
  {
    // The primary key is passed to createObject here, so the new row already carries this idCto
    // before the setters below run.
    DirectorioModel localDirectorioModel = (DirectorioModel)paramRealm.createObject(DirectorioModel.class, Integer.valueOf(paramDirectorioModel.getIdCto()));
    // The mapping is recorded before any field is copied, so it exists even if a later setter
    // fails.
    paramMap.put(paramDirectorioModel, (RealmObjectProxy)localDirectorioModel);
    // Writes the same idCto that createObject already received, so the key column ends up with the
    // source's value either way.
    localDirectorioModel.setIdCto(paramDirectorioModel.getIdCto());
    localDirectorioModel.setDivision(paramDirectorioModel.getDivision());
    localDirectorioModel.setEmpresa(paramDirectorioModel.getEmpresa());
    localDirectorioModel.setNombreCto(paramDirectorioModel.getNombreCto());
    localDirectorioModel.setEmail(paramDirectorioModel.getEmail());
    localDirectorioModel.setPais(paramDirectorioModel.getPais());
    localDirectorioModel.setEstado(paramDirectorioModel.getEstado());
    localDirectorioModel.setMunicipio(paramDirectorioModel.getMunicipio());
    localDirectorioModel.setColonia(paramDirectorioModel.getColonia());
    localDirectorioModel.setCalleNumero(paramDirectorioModel.getCalleNumero());
    localDirectorioModel.setCp(paramDirectorioModel.getCp());
    localDirectorioModel.setTelPrincipal(paramDirectorioModel.getTelPrincipal());
    localDirectorioModel.setCelular(paramDirectorioModel.getCelular());
    localDirectorioModel.setFax(paramDirectorioModel.getFax());
    localDirectorioModel.setDataImg(paramDirectorioModel.getDataImg());
    localDirectorioModel.setNumeroProcesos(paramDirectorioModel.getNumeroProcesos());
    localDirectorioModel.setMount(paramDirectorioModel.getMount());
    localDirectorioModel.setOfflineModel(paramDirectorioModel.isOfflineModel());
    return localDirectorioModel;
  }

  /**
   * Decides between returning the object unchanged, overwriting an existing row, or creating a new
   * row. Example: with paramUpdate true and idCto 42, if a row with key 42 exists, its other
   * columns are overwritten by update; if none exists, copy creates a new row for key 42. With
   * paramUpdate false, no lookup is done and copy always runs.
   */
  public static DirectorioModel copyOrUpdate(Realm paramRealm, DirectorioModel paramDirectorioModel, boolean paramUpdate, Map<RealmObject, RealmObjectProxy> paramMap)
  {
    // An object already managed by a Realm with the same path is returned as it is. An object with
    // no realm, or one from a different path, falls through to be copied or used as an update
    // source.
    if ((paramDirectorioModel.realm != null) && (paramDirectorioModel.realm.getPath().equals(paramRealm.getPath())))
      return paramDirectorioModel;
    DirectorioModelRealmProxy localDirectorioModelRealmProxy = null;
    // Starts out equal to paramUpdate and is only switched to false when the key lookup below
    // finds nothing. As a result, update is reached only when paramUpdate is true and a matching
    // row exists.
    boolean existingRowFound = paramUpdate;
    if (paramUpdate)
    {
      Table localTable = paramRealm.getTable(DirectorioModel.class);
      // Searches the primary key column for the source's idCto. A result of -1 means no row has
      // that key.
      long rowIndex = localTable.findFirstLong(localTable.getPrimaryKey(), paramDirectorioModel.getIdCto());
      if (rowIndex == -1L)
      {
        existingRowFound = false;
      }
      else
      {
        // Binds a fresh proxy straight to the found row, without creating a row, so that update
        // writes into existing data.
        localDirectorioModelRealmProxy = new DirectorioModelRealmProxy(paramRealm.schema.getColumnInfo(DirectorioModel.class));
        localDirectorioModelRealmProxy.realm = paramRealm;
        localDirectorioModelRealmProxy.row = localTable.getUncheckedRow(rowIndex);
        // Records the source-to-proxy pair, just as copy does for newly created rows.
        paramMap.put(paramDirectorioModel, localDirectorioModelRealmProxy);
      }
    }
    if (existingRowFound)
      return update(paramRealm, localDirectorioModelRealmProxy, paramDirectorioModel, paramMap);
    return copy(paramRealm, paramDirectorioModel, paramUpdate, paramMap);
  }

  /**
   * Builds a plain DirectorioModel holding the current values of a managed one. paramMap caches
   * results per source object together with the smallest depth at which each was produced.
   * Example: with paramMaxDepth 2, a call at depth 3 returns null. A cached entry with minDepth 1
   * is returned unchanged for a call at depth 1 or 2.
   */
  public static DirectorioModel createDetachedCopy(DirectorioModel paramDirectorioModel, int paramCurrentDepth, int paramMaxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> paramMap)
  {
    // Past the depth limit, or for a null source, there is nothing to copy and null is returned.
    if ((paramCurrentDepth > paramMaxDepth) || (paramDirectorioModel == null))
      return null;
    // Checks whether this source has already been detached during the same operation.
    RealmObjectProxy.CacheData localCacheData = (RealmObjectProxy.CacheData)paramMap.get(paramDirectorioModel);
    DirectorioModel localDirectorioModel;
    if (localCacheData != null)
    {
      // The cached copy was made at the same or a shallower depth, so it is returned as is without
      // copying the fields again.
      if (paramCurrentDepth >= localCacheData.minDepth)
        return (DirectorioModel)localCacheData.object;
      // The cached copy was made deeper than the current call. It is reused and refilled below,
      // and minDepth is lowered to the current depth. Example: cached at minDepth 2, called at
      // depth 1, the entry is refilled and minDepth becomes 1.
      localDirectorioModel = (DirectorioModel)localCacheData.object;
      localCacheData.minDepth = paramCurrentDepth;
    }
    else
    {
      // First visit for this source: a new plain object is registered at the current depth before
      // its fields are filled.
      localDirectorioModel = new DirectorioModel();
      paramMap.put(paramDirectorioModel, new RealmObjectProxy.CacheData(paramCurrentDepth, localDirectorioModel));
    }
    // All 18 values are copied into the plain object, idCto included, because a detached object
    // has no row to carry the key.
    localDirectorioModel.setIdCto(paramDirectorioModel.getIdCto());
    localDirectorioModel.setDivision(paramDirectorioModel.getDivision());
    localDirectorioModel.setEmpresa(paramDirectorioModel.getEmpresa());
    localDirectorioModel.setNombreCto(paramDirectorioModel.getNombreCto());
    localDirectorioModel.setEmail(paramDirectorioModel.getEmail());
    localDirectorioModel.setPais(paramDirectorioModel.getPais());
    localDirectorioModel.setEstado(paramDirectorioModel.getEstado());
    localDirectorioModel.setMunicipio(paramDirectorioModel.getMunicipio());
    localDirectorioModel.setColonia(paramDirectorioModel.getColonia());
    localDirectorioModel.setCalleNumero(paramDirectorioModel.getCalleNumero());
    localDirectorioModel.setCp(paramDirectorioModel.getCp());
    localDirectorioModel.setTelPrincipal(paramDirectorioModel.getTelPrincipal());
    localDirectorioModel.setCelular(paramDirectorioModel.getCelular());
    localDirectorioModel.setFax(paramDirectorioModel.getFax());
    localDirectorioModel.setDataImg(paramDirectorioModel.getDataImg());
    localDirectorioModel.setNumeroProcesos(paramDirectorioModel.getNumeroProcesos());
    localDirectorioModel.setMount(paramDirectorioModel.getMount());
    localDirectorioModel.setOfflineModel(paramDirectorioModel.isOfflineModel());
    return localDirectorioModel;
  }

  /**
   * The literal "class_DirectorioModel" is also written out in initTable and validateTable, so
   * renaming the table means changing all three places.
   */
  public static String getTableName()
  {
    return "class_DirectorioModel";
  }

  /**
   * Overwrites every column of paramDirectorioModel1 with the values of paramDirectorioModel2 and
   * returns paramDirectorioModel1. idCto is skipped because the target row was found by that key,
   * so its key already matches. paramRealm and paramMap are not read here.
   */
  static DirectorioModel update(Realm paramRealm, DirectorioModel paramDirectorioModel1, DirectorioModel paramDirectorioModel2, Map<RealmObject, RealmObjectProxy> paramMap)
  {
    paramDirectorioModel1.setDivision(paramDirectorioModel2.getDivision());
    paramDirectorioModel1.setEmpresa(paramDirectorioModel2.getEmpresa());
    paramDirectorioModel1.setNombreCto(paramDirectorioModel2.getNombreCto());
    paramDirectorioModel1.setEmail(paramDirectorioModel2.getEmail());
    paramDirectorioModel1.setPais(paramDirectorioModel2.getPais());
    paramDirectorioModel1.setEstado(paramDirectorioModel2.getEstado());
    paramDirectorioModel1.setMunicipio(paramDirectorioModel2.getMunicipio());
    paramDirectorioModel1.setColonia(paramDirectorioModel2.getColonia());
    paramDirectorioModel1.setCalleNumero(paramDirectorioModel2.getCalleNumero());
    paramDirectorioModel1.setCp(paramDirectorioModel2.getCp());
    paramDirectorioModel1.setTelPrincipal(paramDirectorioModel2.getTelPrincipal());
    paramDirectorioModel1.setCelular(paramDirectorioModel2.getCelular());
    paramDirectorioModel1.setFax(paramDirectorioModel2.getFax());
    paramDirectorioModel1.setDataImg(paramDirectorioModel2.getDataImg());
    paramDirectorioModel1.setNumeroProcesos(paramDirectorioModel2.getNumeroProcesos());
    paramDirectorioModel1.setMount(paramDirectorioModel2.getMount());
    paramDirectorioModel1.setOfflineModel(paramDirectorioModel2.isOfflineModel());
    return paramDirectorioModel1;
  }

  /**
   * Returns the class_DirectorioModel table, creating it with its full column set only when the
   * transaction does not have it yet.
   */
  public static Table initTable(ImplicitTransaction paramImplicitTransaction)
  {
    if (!paramImplicitTransaction.hasTable("class_DirectorioModel"))
    {
      // Columns are added in the same order as FIELD_NAMES. The last argument marks nullability:
      // true for the 14 String columns, false for the three INTEGER columns and the BOOLEAN
      // column. validateTable later requires exactly these flags.
      Table localTable = paramImplicitTransaction.getTable("class_DirectorioModel");
      localTable.addColumn(RealmFieldType.INTEGER, "idCto", false);
      localTable.addColumn(RealmFieldType.STRING, "division", true);
      localTable.addColumn(RealmFieldType.STRING, "empresa", true);
      localTable.addColumn(RealmFieldType.STRING, "nombreCto", true);
      localTable.addColumn(RealmFieldType.STRING, "email", true);
      localTable.addColumn(RealmFieldType.STRING, "pais", true);
      localTable.addColumn(RealmFieldType.STRING, "estado", true);
      localTable.addColumn(RealmFieldType.STRING, "municipio", true);
      localTable.addColumn(RealmFieldType.STRING, "colonia", true);
      localTable.addColumn(RealmFieldType.STRING, "calleNumero", true);
      localTable.addColumn(RealmFieldType.STRING, "cp", true);
      localTable.addColumn(RealmFieldType.STRING, "telPrincipal", true);
      localTable.addColumn(RealmFieldType.STRING, "celular", true);
      localTable.addColumn(RealmFieldType.STRING, "fax", true);
      localTable.addColumn(RealmFieldType.STRING, "dataImg", true);
      localTable.addColumn(RealmFieldType.INTEGER, "numeroProcesos", false);
      localTable.addColumn(RealmFieldType.INTEGER, "mount", false);
      localTable.addColumn(RealmFieldType.BOOLEAN, "offlineModel", false);
      // idCto receives a search index and becomes the primary key. validateTable rejects a table
      // missing either one.
      localTable.addSearchIndex(localTable.getColumnIndex("idCto"));
      localTable.setPrimaryKey("idCto");
      return localTable;
    }
    // An existing table is returned without checking its columns. Checking them is left to
    // validateTable.
    return paramImplicitTransaction.getTable("class_DirectorioModel");
  }

  /**
   * Fills a row from a JSONObject in three stages: find an existing row by idCto when paramUpdate
   * is true, otherwise create one, then write each supplied key. Keys missing from the JSON leave
   * their column untouched. Example: updating row 7 with {"idCto":7,"email":null} sets email to
   * null and leaves the other 16 columns unchanged.
   */
  public static DirectorioModel createOrUpdateUsingJsonObject(Realm paramRealm, JSONObject paramJSONObject, boolean paramUpdate)
    throws JSONException
  {
    DirectorioModel localDirectorioModel = null;
    if (paramUpdate)
    {
      Table localTable = paramRealm.getTable(DirectorioModel.class);
      long primaryKeyIndex = localTable.getPrimaryKey();
      // The lookup is only done when idCto is present and not JSON null. Otherwise
      // localDirectorioModel stays null and a new row is created below.
      if (!paramJSONObject.isNull("idCto"))
      {
        // The key is read with getLong to match the long-based search of the primary key column.
        // -1 means no row matches.
        long rowIndex = localTable.findFirstLong(primaryKeyIndex, paramJSONObject.getLong("idCto"));
        if (rowIndex != -1L)
        {
          // As in copyOrUpdate, a proxy is attached directly to the found row so the writes below
          // change existing data.
          DirectorioModelRealmProxy localDirectorioModelRealmProxy = new DirectorioModelRealmProxy(paramRealm.schema.getColumnInfo(DirectorioModel.class));
          localDirectorioModelRealmProxy.realm = paramRealm;
          localDirectorioModelRealmProxy.row = localTable.getUncheckedRow(rowIndex);
          localDirectorioModel = localDirectorioModelRealmProxy;
        }
      }
    }
    // Reached when paramUpdate is false or no matching row was found.
    if (localDirectorioModel == null)
    {
      // When idCto is present, its value becomes the new row's primary key at creation time. When
      // idCto is absent, createObject is called without a key argument.
      if (paramJSONObject.has("idCto"))
      {
        if (paramJSONObject.isNull("idCto"))
          localDirectorioModel = (DirectorioModel)paramRealm.createObject(DirectorioModel.class, null);
        else
          localDirectorioModel = (DirectorioModel)paramRealm.createObject(DirectorioModel.class, Integer.valueOf(paramJSONObject.getInt("idCto")));
      }
      else
      {
        localDirectorioModel = (DirectorioModel)paramRealm.createObject(DirectorioModel.class);
      }
    }
    // From here on, each field is written only if its key is present in the JSON. idCto,
    // numeroProcesos, mount and offlineModel reject JSON null with an IllegalArgumentException
    // because their columns are not nullable.
    if (paramJSONObject.has("idCto"))
    {
      if (paramJSONObject.isNull("idCto"))
        throw new IllegalArgumentException("Trying to set non-nullable field idCto to null.");
      localDirectorioModel.setIdCto(paramJSONObject.getInt("idCto"));
    }
    // String fields follow one pattern: JSON null clears the column through the setter's null
    // branch, and any other value is read with getString. division shows this pattern, and every
    // String field below repeats it.
    if (paramJSONObject.has("division"))
    {
      if (paramJSONObject.isNull("division"))
        localDirectorioModel.setDivision(null);
      else
        localDirectorioModel.setDivision(paramJSONObject.getString("division"));
    }
    if (paramJSONObject.has("empresa"))
    {
      if (paramJSONObject.isNull("empresa"))
        localDirectorioModel.setEmpresa(null);
      else
        localDirectorioModel.setEmpresa(paramJSONObject.getString("empresa"));
    }
    if (paramJSONObject.has("nombreCto"))
    {
      if (paramJSONObject.isNull("nombreCto"))
        localDirectorioModel.setNombreCto(null);
      else
        localDirectorioModel.setNombreCto(paramJSONObject.getString("nombreCto"));
    }
    if (paramJSONObject.has("email"))
    {
      if (paramJSONObject.isNull("email"))
        localDirectorioModel.setEmail(null);
      else
        localDirectorioModel.setEmail(paramJSONObject.getString("email"));
    }
    if (paramJSONObject.has("pais"))
    {
      if (paramJSONObject.isNull("pais"))
        localDirectorioModel.setPais(null);
      else
        localDirectorioModel.setPais(paramJSONObject.getString("pais"));
    }
    if (paramJSONObject.has("estado"))
    {
      if (paramJSONObject.isNull("estado"))
        localDirectorioModel.setEstado(null);
      else
        localDirectorioModel.setEstado(paramJSONObject.getString("estado"));
    }
    if (paramJSONObject.has("municipio"))
    {
      if (paramJSONObject.isNull("municipio"))
        localDirectorioModel.setMunicipio(null);
      else
        localDirectorioModel.setMunicipio(paramJSONObject.getString("municipio"));
    }
    if (paramJSONObject.has("colonia"))
    {
      if (paramJSONObject.isNull("colonia"))
        localDirectorioModel.setColonia(null);
      else
        localDirectorioModel.setColonia(paramJSONObject.getString("colonia"));
    }
    if (paramJSONObject.has("calleNumero"))
    {
      if (paramJSONObject.isNull("calleNumero"))
        localDirectorioModel.setCalleNumero(null);
      else
        localDirectorioModel.setCalleNumero(paramJSONObject.getString("calleNumero"));
    }
    if (paramJSONObject.has("cp"))
    {
      if (paramJSONObject.isNull("cp"))
        localDirectorioModel.setCp(null);
      else
        localDirectorioModel.setCp(paramJSONObject.getString("cp"));
    }
    if (paramJSONObject.has("telPrincipal"))
    {
      if (paramJSONObject.isNull("telPrincipal"))
        localDirectorioModel.setTelPrincipal(null);
      else
        localDirectorioModel.setTelPrincipal(paramJSONObject.getString("telPrincipal"));
    }
    if (paramJSONObject.has("celular"))
    {
      if (paramJSONObject.isNull("celular"))
        localDirectorioModel.setCelular(null);
      else
        localDirectorioModel.setCelular(paramJSONObject.getString("celular"));
    }
    if (paramJSONObject.has("fax"))
    {
      if (paramJSONObject.isNull("fax"))
        localDirectorioModel.setFax(null);
      else
        localDirectorioModel.setFax(paramJSONObject.getString("fax"));
    }
    if (paramJSONObject.has("dataImg"))
    {
      if (paramJSONObject.isNull("dataImg"))
        localDirectorioModel.setDataImg(null);
      else
        localDirectorioModel.setDataImg(paramJSONObject.getString("dataImg"));
    }
    // Integer fields are read with getInt. Only an explicit JSON null is rejected; an absent key
    // leaves the current value in place.
    if (paramJSONObject.has("numeroProcesos"))
    {
      if (paramJSONObject.isNull("numeroProcesos"))
        throw new IllegalArgumentException("Trying to set non-nullable field numeroProcesos to null.");
      localDirectorioModel.setNumeroProcesos(paramJSONObject.getInt("numeroProcesos"));
    }
    if (paramJSONObject.has("mount"))
    {
      if (paramJSONObject.isNull("mount"))
        throw new IllegalArgumentException("Trying to set non-nullable field mount to null.");
      localDirectorioModel.setMount(paramJSONObject.getInt("mount"));
    }
    // offlineModel is read with getBoolean and, like the integer columns, cannot hold null.
    if (paramJSONObject.has("offlineModel"))
    {
      if (paramJSONObject.isNull("offlineModel"))
        throw new IllegalArgumentException("Trying to set non-nullable field offlineModel to null.");
      localDirectorioModel.setOfflineModel(paramJSONObject.getBoolean("offlineModel"));
    }
    return localDirectorioModel;
  }

  /**
   * Always creates a new row without passing a key to createObject, then reads one JSON object
   * name by name. Unlike the JSONObject path, there is no lookup of an existing row. Names may
   * appear in any order. If a name repeats, the later value overwrites the earlier one because
   * each occurrence calls the setter again.
   */
  public static DirectorioModel createUsingJsonStream(Realm paramRealm, JsonReader paramJsonReader)
    throws IOException
  {
    DirectorioModel localDirectorioModel = (DirectorioModel)paramRealm.createObject(DirectorioModel.class);
    // The reader must be positioned at the start of an object. beginObject here is paired with
    // endObject after the loop.
    paramJsonReader.beginObject();
    while (paramJsonReader.hasNext())
    {
      String fieldName = paramJsonReader.nextName();
      // The idCto value is written with setIdCto after the row has been created, not passed as a
      // creation key.
      if (fieldName.equals("idCto"))
      {
        // peek inspects the next token without consuming it. On null, skipValue consumes the null
        // token before the exception is thrown.
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field idCto to null.");
        }
        localDirectorioModel.setIdCto(paramJsonReader.nextInt());
      }
      else if (fieldName.equals("division"))
      {
        // Nullable String fields consume the null token with skipValue and store null. Any other
        // token is read with nextString. The same steps repeat for each String field below.
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setDivision(null);
        }
        else
        {
          localDirectorioModel.setDivision(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("empresa"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setEmpresa(null);
        }
        else
        {
          localDirectorioModel.setEmpresa(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("nombreCto"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setNombreCto(null);
        }
        else
        {
          localDirectorioModel.setNombreCto(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("email"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setEmail(null);
        }
        else
        {
          localDirectorioModel.setEmail(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("pais"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setPais(null);
        }
        else
        {
          localDirectorioModel.setPais(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("estado"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setEstado(null);
        }
        else
        {
          localDirectorioModel.setEstado(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("municipio"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setMunicipio(null);
        }
        else
        {
          localDirectorioModel.setMunicipio(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("colonia"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setColonia(null);
        }
        else
        {
          localDirectorioModel.setColonia(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("calleNumero"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setCalleNumero(null);
        }
        else
        {
          localDirectorioModel.setCalleNumero(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("cp"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setCp(null);
        }
        else
        {
          localDirectorioModel.setCp(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("telPrincipal"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setTelPrincipal(null);
        }
        else
        {
          localDirectorioModel.setTelPrincipal(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("celular"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setCelular(null);
        }
        else
        {
          localDirectorioModel.setCelular(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("fax"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setFax(null);
        }
        else
        {
          localDirectorioModel.setFax(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("dataImg"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          localDirectorioModel.setDataImg(null);
        }
        else
        {
          localDirectorioModel.setDataImg(paramJsonReader.nextString());
        }
      }
      else if (fieldName.equals("numeroProcesos"))
      {
        // Like idCto, numeroProcesos, mount and offlineModel reject a JSON null instead of storing
        // it.
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field numeroProcesos to null.");
        }
        localDirectorioModel.setNumeroProcesos(paramJsonReader.nextInt());
      }
      else if (fieldName.equals("mount"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field mount to null.");
        }
        localDirectorioModel.setMount(paramJsonReader.nextInt());
      }
      else if (fieldName.equals("offlineModel"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field offlineModel to null.");
        }
        localDirectorioModel.setOfflineModel(paramJsonReader.nextBoolean());
      }
      else
      {
        // Names that match no column have their value skipped, whether that value is a scalar or a
        // nested structure, so extra JSON keys are tolerated.
        paramJsonReader.skipValue();
      }
    }
    // Consumes the closing brace. This is required so that a caller reading an enclosing array or
    // object stays in step with the stream.
    paramJsonReader.endObject();
    return localDirectorioModel;
  }

  /**
   * Returns the shared unmodifiable list of the 18 column names in schema order.
   */
  public static List<String> getFieldNames()
  {
    return FIELD_NAMES;
  }

  /**
   * Confirms that an existing table matches this class's schema, and returns the column mapping
   * the proxies use. Every mismatch throws RealmMigrationNeededException carrying the
   * transaction's path. Checks run in order (table present, column count, then each field's
   * presence, type and nullability), so only the first problem found is reported.
   */
  public static DirectorioModelColumnInfo validateTable(ImplicitTransaction paramImplicitTransaction)
  {
    if (!paramImplicitTransaction.hasTable("class_DirectorioModel"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "The DirectorioModel class is missing from the schema for this Realm.");
    Table localTable = paramImplicitTransaction.getTable("class_DirectorioModel");
    // Exactly 18 columns are required. Example: a table with 17 columns fails with the message
    // "expected 18 but was 17".
    if (localTable.getColumnCount() != 18L)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field count does not match - expected 18 but was " + localTable.getColumnCount());
    // Builds a map from column name to column type for indices 0 to 17. This lets the checks below
    // look fields up by name, whatever column position each one has.
    HashMap localHashMap = new HashMap();
    for (long columnIndex = 0L; columnIndex < 18L; columnIndex += 1L)
      localHashMap.put(localTable.getColumnName(columnIndex), localTable.getColumnType(columnIndex));
    // The column mapping is built before the per-field checks, because the nullability checks read
    // indices from it.
    DirectorioModelColumnInfo localDirectorioModelColumnInfo = new DirectorioModelColumnInfo(paramImplicitTransaction.getPath(), localTable);
    // Each field gets the same three checks: the name exists, the type matches, and nullability
    // matches what initTable sets.
    if (!localHashMap.containsKey("idCto"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'idCto' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("idCto") != RealmFieldType.INTEGER)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'int' for field 'idCto' in existing Realm file.");
    // idCto must be non-nullable, must be the table's primary key column, and must have a search
    // index. These are the same three properties initTable gives it.
    if (localTable.isColumnNullable(localDirectorioModelColumnInfo.idCtoIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'idCto' does support null values in the existing Realm file. Use corresponding boxed type for field 'idCto' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
    if (localTable.getPrimaryKey() != localTable.getColumnIndex("idCto"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Primary key not defined for field 'idCto' in existing Realm file. Add @PrimaryKey.");
    if (!localTable.hasSearchIndex(localTable.getColumnIndex("idCto")))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Index not defined for field 'idCto' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    // String columns must be nullable, matching the true flag initTable passes for each of the 14
    // String columns. The same three checks repeat for each String field below.
    if (!localHashMap.containsKey("division"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'division' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("division") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'division' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.divisionIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'division' is required. Either set @Required to field 'division' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("empresa"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'empresa' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("empresa") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'empresa' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.empresaIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'empresa' is required. Either set @Required to field 'empresa' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("nombreCto"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'nombreCto' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("nombreCto") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'nombreCto' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.nombreCtoIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'nombreCto' is required. Either set @Required to field 'nombreCto' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("email"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("email") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.emailIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("pais"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'pais' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("pais") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'pais' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.paisIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'pais' is required. Either set @Required to field 'pais' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("estado"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'estado' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("estado") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'estado' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.estadoIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'estado' is required. Either set @Required to field 'estado' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("municipio"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'municipio' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("municipio") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'municipio' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.municipioIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'municipio' is required. Either set @Required to field 'municipio' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("colonia"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'colonia' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("colonia") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'colonia' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.coloniaIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'colonia' is required. Either set @Required to field 'colonia' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("calleNumero"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'calleNumero' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("calleNumero") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'calleNumero' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.calleNumeroIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'calleNumero' is required. Either set @Required to field 'calleNumero' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("cp"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'cp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("cp") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'cp' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.cpIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'cp' is required. Either set @Required to field 'cp' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("telPrincipal"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'telPrincipal' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("telPrincipal") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'telPrincipal' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.telPrincipalIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'telPrincipal' is required. Either set @Required to field 'telPrincipal' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("celular"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'celular' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("celular") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'celular' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.celularIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'celular' is required. Either set @Required to field 'celular' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("fax"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'fax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("fax") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'fax' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.faxIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'fax' is required. Either set @Required to field 'fax' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    if (!localHashMap.containsKey("dataImg"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'dataImg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("dataImg") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'String' for field 'dataImg' in existing Realm file.");
    if (!localTable.isColumnNullable(localDirectorioModelColumnInfo.dataImgIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'dataImg' is required. Either set @Required to field 'dataImg' or migrate using io.realm.internal.Table.convertColumnToNullable().");
    // numeroProcesos and mount must be INTEGER and must not be nullable, matching the primitive
    // int accessors.
    if (!localHashMap.containsKey("numeroProcesos"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'numeroProcesos' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("numeroProcesos") != RealmFieldType.INTEGER)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'int' for field 'numeroProcesos' in existing Realm file.");
    if (localTable.isColumnNullable(localDirectorioModelColumnInfo.numeroProcesosIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'numeroProcesos' does support null values in the existing Realm file. Use corresponding boxed type for field 'numeroProcesos' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
    if (!localHashMap.containsKey("mount"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'mount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("mount") != RealmFieldType.INTEGER)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'int' for field 'mount' in existing Realm file.");
    if (localTable.isColumnNullable(localDirectorioModelColumnInfo.mountIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'mount' does support null values in the existing Realm file. Use corresponding boxed type for field 'mount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
    // offlineModel must be BOOLEAN and must not be nullable.
    if (!localHashMap.containsKey("offlineModel"))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Missing field 'offlineModel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (localHashMap.get("offlineModel") != RealmFieldType.BOOLEAN)
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Invalid type 'boolean' for field 'offlineModel' in existing Realm file.");
    if (localTable.isColumnNullable(localDirectorioModelColumnInfo.offlineModelIndex))
      throw new RealmMigrationNeededException(paramImplicitTransaction.getPath(), "Field 'offlineModel' does support null values in the existing Realm file. Use corresponding boxed type for field 'offlineModel' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
    // Reached only when every check passed. The returned mapping is what the constructor expects
    // as its ColumnInfo.
    return localDirectorioModelColumnInfo;
  }

  /**
   * Every getter follows this pattern: check the Realm, then read the row at the column index
   * taken from columnInfo. A String column that holds null is returned as null.
   */
  public String getCalleNumero()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.calleNumeroIndex);
  }

  public String getCelular()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.celularIndex);
  }

  public String getColonia()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.coloniaIndex);
  }

  public String getCp()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.cpIndex);
  }

  public String getDataImg()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.dataImgIndex);
  }

  public String getDivision()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.divisionIndex);
  }

  public String getEmail()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.emailIndex);
  }

  public String getEmpresa()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.empresaIndex);
  }

  public String getEstado()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.estadoIndex);
  }

  public String getFax()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.faxIndex);
  }

  /**
   * The column stores a long, and the value is narrowed to int. Values written through setIdCto
   * come from an int, so they convert back unchanged.
   */
  public int getIdCto()
  {
    this.realm.checkIfValid();
    return (int)this.row.getLong(this.columnInfo.idCtoIndex);
  }

  /**
   * Same long-to-int narrowing as getIdCto, reading the mount column.
   */
  public int getMount()
  {
    this.realm.checkIfValid();
    return (int)this.row.getLong(this.columnInfo.mountIndex);
  }

  public String getMunicipio()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.municipioIndex);
  }

  public String getNombreCto()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.nombreCtoIndex);
  }

  /**
   * Same long-to-int narrowing, reading the numeroProcesos column.
   */
  public int getNumeroProcesos()
  {
    this.realm.checkIfValid();
    return (int)this.row.getLong(this.columnInfo.numeroProcesosIndex);
  }

  public String getPais()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.paisIndex);
  }

  public String getTelPrincipal()
  {
    this.realm.checkIfValid();
    return this.row.getString(this.columnInfo.telPrincipalIndex);
  }

  /**
   * Reads the non-nullable BOOLEAN column directly, without a null case.
   */
  public boolean isOfflineModel()
  {
    this.realm.checkIfValid();
    return this.row.getBoolean(this.columnInfo.offlineModelIndex);
  }

  /**
   * Every String setter handles null the same way: null clears the column with setNull, and any
   * other value is stored with setString. This is why validateTable requires these columns to be
   * nullable.
   */
  public void setCalleNumero(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.calleNumeroIndex);
    else
      this.row.setString(this.columnInfo.calleNumeroIndex, paramString);
  }

  public void setCelular(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.celularIndex);
    else
      this.row.setString(this.columnInfo.celularIndex, paramString);
  }

  public void setColonia(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.coloniaIndex);
    else
      this.row.setString(this.columnInfo.coloniaIndex, paramString);
  }

  public void setCp(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.cpIndex);
    else
      this.row.setString(this.columnInfo.cpIndex, paramString);
  }

  public void setDataImg(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.dataImgIndex);
    else
      this.row.setString(this.columnInfo.dataImgIndex, paramString);
  }

  public void setDivision(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.divisionIndex);
    else
      this.row.setString(this.columnInfo.divisionIndex, paramString);
  }

  public void setEmail(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.emailIndex);
    else
      this.row.setString(this.columnInfo.emailIndex, paramString);
  }

  public void setEmpresa(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.empresaIndex);
    else
      this.row.setString(this.columnInfo.empresaIndex, paramString);
  }

  public void setEstado(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.estadoIndex);
    else
      this.row.setString(this.columnInfo.estadoIndex, paramString);
  }

  public void setFax(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.faxIndex);
    else
      this.row.setString(this.columnInfo.faxIndex, paramString);
  }

  /**
   * Writes straight into the primary key column. copy and the JSON paths call it with the key the
   * row already has.
   */
  public void setIdCto(int paramInt)
  {
    this.realm.checkIfValid();
    this.row.setLong(this.columnInfo.idCtoIndex, paramInt);
  }

  /**
   * The int is widened to long for storage. The getter narrows it back to int.
   */
  public void setMount(int paramInt)
  {
    this.realm.checkIfValid();
    this.row.setLong(this.columnInfo.mountIndex, paramInt);
  }

  public void setMunicipio(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.municipioIndex);
    else
      this.row.setString(this.columnInfo.municipioIndex, paramString);
  }

  public void setNombreCto(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.nombreCtoIndex);
    else
      this.row.setString(this.columnInfo.nombreCtoIndex, paramString);
  }

  /**
   * Stored as a long, like mount. Null is not possible for an int parameter, so there is no
   * setNull branch.
   */
  public void setNumeroProcesos(int paramInt)
  {
    this.realm.checkIfValid();
    this.row.setLong(this.columnInfo.numeroProcesosIndex, paramInt);
  }

  /**
   * Stores the flag in the non-nullable BOOLEAN column.
   */
  public void setOfflineModel(boolean paramBoolean)
  {
    this.realm.checkIfValid();
    this.row.setBoolean(this.columnInfo.offlineModelIndex, paramBoolean);
  }

  public void setPais(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.paisIndex);
    else
      this.row.setString(this.columnInfo.paisIndex, paramString);
  }

  public void setTelPrincipal(String paramString)
  {
    this.realm.checkIfValid();
    if (paramString == null)
      this.row.setNull(this.columnInfo.telPrincipalIndex);
    else
      this.row.setString(this.columnInfo.telPrincipalIndex, paramString);
  }

  /**
   * Builds a one-line description of all 18 values in schema order. Example: "DirectorioModel =
   * [{idCto:7},{division:null},...,{offlineModel:false}]".
   */
  public String toString()
  {
    // isValid is checked first so that an invalid row produces a fixed text, before any getter
    // touches the row.
    if (!isValid())
      return "Invalid object";
    StringBuilder localStringBuilder = new StringBuilder("DirectorioModel = [");
    localStringBuilder.append("{idCto:");
    localStringBuilder.append(getIdCto());
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{division:");
    String division;
    // Each nullable String is read twice, once for the test and once for the value. null is shown
    // as the text "null"; StringBuilder would print the same text for a null String.
    if (getDivision() != null)
      division = getDivision();
    else
      division = "null";
    localStringBuilder.append(division);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{empresa:");
    String empresa;
    if (getEmpresa() != null)
      empresa = getEmpresa();
    else
      empresa = "null";
    localStringBuilder.append(empresa);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{nombreCto:");
    String nombreCto;
    if (getNombreCto() != null)
      nombreCto = getNombreCto();
    else
      nombreCto = "null";
    localStringBuilder.append(nombreCto);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{email:");
    String email;
    if (getEmail() != null)
      email = getEmail();
    else
      email = "null";
    localStringBuilder.append(email);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{pais:");
    String pais;
    if (getPais() != null)
      pais = getPais();
    else
      pais = "null";
    localStringBuilder.append(pais);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{estado:");
    String estado;
    if (getEstado() != null)
      estado = getEstado();
    else
      estado = "null";
    localStringBuilder.append(estado);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{municipio:");
    String municipio;
    if (getMunicipio() != null)
      municipio = getMunicipio();
    else
      municipio = "null";
    localStringBuilder.append(municipio);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{colonia:");
    String colonia;
    if (getColonia() != null)
      colonia = getColonia();
    else
      colonia = "null";
    localStringBuilder.append(colonia);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{calleNumero:");
    String calleNumero;
    if (getCalleNumero() != null)
      calleNumero = getCalleNumero();
    else
      calleNumero = "null";
    localStringBuilder.append(calleNumero);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{cp:");
    String cp;
    if (getCp() != null)
      cp = getCp();
    else
      cp = "null";
    localStringBuilder.append(cp);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{telPrincipal:");
    String telPrincipal;
    if (getTelPrincipal() != null)
      telPrincipal = getTelPrincipal();
    else
      telPrincipal = "null";
    localStringBuilder.append(telPrincipal);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{celular:");
    String celular;
    if (getCelular() != null)
      celular = getCelular();
    else
      celular = "null";
    localStringBuilder.append(celular);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{fax:");
    String fax;
    if (getFax() != null)
      fax = getFax();
    else
      fax = "null";
    localStringBuilder.append(fax);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{dataImg:");
    String dataImg;
    if (getDataImg() != null)
      dataImg = getDataImg();
    else
      dataImg = "null";
    localStringBuilder.append(dataImg);
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{numeroProcesos:");
    // The two int columns and the boolean are appended directly, because they cannot be null.
    localStringBuilder.append(getNumeroProcesos());
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{mount:");
    localStringBuilder.append(getMount());
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{offlineModel:");
    localStringBuilder.append(isOfflineModel());
    localStringBuilder.append("}");
    localStringBuilder.append("]");
    return localStringBuilder.toString();
  }

  /**
   * Hashes the row's location instead of its values, consistent with equals. Example: with path
   * and table name both hashing to 0 and row index 5, the result is ((527 + 0) * 31 + 0) * 31 + 5
   * = 506452.
   */
  public int hashCode()
  {
    String realmPath = this.realm.getPath();
    int pathHash = 0;
    // A null path counts as 0, so the hash does not throw on it.
    if (realmPath != null)
      pathHash = realmPath.hashCode();
    String tableName = this.row.getTable().getName();
    int tableNameHash = 0;
    if (tableName != null)
      tableNameHash = tableName.hashCode();
    long rowIndex = this.row.getIndex();
    // XOR of the index with its upper 32 bits folds the long into an int. Example: for index 5 the
    // upper bits are 0, so the term is 5.
    return ((527 + pathHash) * 31 + tableNameHash) * 31 + (int)(rowIndex >>> 32 ^ rowIndex);
  }

  /**
   * Two proxies are equal when they point at the same row index in the same table of the same
   * Realm path. The stored values are never compared.
   */
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    // Requires the exact same class, so a plain DirectorioModel is never equal to a proxy.
    if ((paramObject == null) || (getClass() != paramObject.getClass()))
      return false;
    DirectorioModelRealmProxy localDirectorioModelRealmProxy = (DirectorioModelRealmProxy)paramObject;
    String realmPath = this.realm.getPath();
    String otherRealmPath = localDirectorioModelRealmProxy.realm.getPath();
    // Null-safe comparison: two null paths count as equal, and a null path against a non-null one
    // does not.
    if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null)
      return false;
    String tableName = this.row.getTable().getName();
    String otherTableName = localDirectorioModelRealmProxy.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
      return false;
    // The row index is the final test, applied only after path and table name have matched.
    return this.row.getIndex() == localDirectorioModelRealmProxy.row.getIndex();
  }

  /**
   * Holds the column index of each of the 18 fields, resolved by name once per validated table.
   * Proxies then reach each column by number instead of by name.
   */
  static final class DirectorioModelColumnInfo extends ColumnInfo
  {
    /**
     * One final index per field. Once the constructor has assigned them, they cannot change.
     */
    public final long calleNumeroIndex;
    public final long celularIndex;
    public final long coloniaIndex;
    public final long cpIndex;
    public final long dataImgIndex;
    public final long divisionIndex;
    public final long emailIndex;
    public final long empresaIndex;
    public final long estadoIndex;
    public final long faxIndex;
    public final long idCtoIndex;
    public final long mountIndex;
    public final long municipioIndex;
    public final long nombreCtoIndex;
    public final long numeroProcesosIndex;
    public final long offlineModelIndex;
    public final long paisIndex;
    public final long telPrincipalIndex;

    /**
     * Resolves each field's column index by name with getValidColumnIndex, passing the path, table
     * and class name so that any error can identify the file and field. Each index is also put
     * into a name-to-index map.
     */
    DirectorioModelColumnInfo(String paramString, Table paramTable)
    {
      // The initial capacity of 18 matches the number of fields stored.
      HashMap localHashMap = new HashMap(18);
      this.idCtoIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "idCto");
      localHashMap.put("idCto", Long.valueOf(this.idCtoIndex));
      this.divisionIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "division");
      localHashMap.put("division", Long.valueOf(this.divisionIndex));
      this.empresaIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "empresa");
      localHashMap.put("empresa", Long.valueOf(this.empresaIndex));
      this.nombreCtoIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "nombreCto");
      localHashMap.put("nombreCto", Long.valueOf(this.nombreCtoIndex));
      this.emailIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "email");
      localHashMap.put("email", Long.valueOf(this.emailIndex));
      this.paisIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "pais");
      localHashMap.put("pais", Long.valueOf(this.paisIndex));
      this.estadoIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "estado");
      localHashMap.put("estado", Long.valueOf(this.estadoIndex));
      this.municipioIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "municipio");
      localHashMap.put("municipio", Long.valueOf(this.municipioIndex));
      this.coloniaIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "colonia");
      localHashMap.put("colonia", Long.valueOf(this.coloniaIndex));
      this.calleNumeroIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "calleNumero");
      localHashMap.put("calleNumero", Long.valueOf(this.calleNumeroIndex));
      this.cpIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "cp");
      localHashMap.put("cp", Long.valueOf(this.cpIndex));
      this.telPrincipalIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "telPrincipal");
      localHashMap.put("telPrincipal", Long.valueOf(this.telPrincipalIndex));
      this.celularIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "celular");
      localHashMap.put("celular", Long.valueOf(this.celularIndex));
      this.faxIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "fax");
      localHashMap.put("fax", Long.valueOf(this.faxIndex));
      this.dataImgIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "dataImg");
      localHashMap.put("dataImg", Long.valueOf(this.dataImgIndex));
      this.numeroProcesosIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "numeroProcesos");
      localHashMap.put("numeroProcesos", Long.valueOf(this.numeroProcesosIndex));
      this.mountIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "mount");
      localHashMap.put("mount", Long.valueOf(this.mountIndex));
      this.offlineModelIndex = getValidColumnIndex(paramString, paramTable, "DirectorioModel", "offlineModel");
      localHashMap.put("offlineModel", Long.valueOf(this.offlineModelIndex));
      // Hands the name-to-index map to the ColumnInfo base class after all 18 entries have been
      // added.
      setIndicesMap(localHashMap);
    }
  }
}
