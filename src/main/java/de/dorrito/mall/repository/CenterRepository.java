/*
 * Keeps the list of centers and each center's configuration in greenDAO. A config is
 * Java-serialized into a byte blob and written by an AsyncTask, then read back and deserialized by
 * id. saveCenters empties the center and image-bucket tables in an async transaction and writes
 * the new rows from its completion listener. loadCenters and observeCenter read those rows back.
 */
package de.dorrito.mall.repository;

import android.os.AsyncTask;

import de.dorrito.mall.greendao.CenterConfigDao;
import de.dorrito.mall.greendao.CenterConfigEntity;
import de.dorrito.mall.greendao.CenterDao;
import de.dorrito.mall.greendao.CenterEntity;
import de.dorrito.mall.greendao.DaoSession;
import de.dorrito.mall.greendao.ImageBucketEntity;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.models.ImageBucket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class CenterRepository {
    private final DaoSession daoSession;

    public CenterRepository(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void saveConfig(CenterConfig centerConfig){
        // Returns before the write, so a loadConfig right after may still see the previous config
        // or none.
        new ConfigSaveTask(daoSession).execute(new CenterConfig[]{centerConfig});
    }

    public CenterConfig loadConfig(int centerId) {
        CenterConfigDao centerConfigDao = daoSession.getCenterConfigDao();
        // Matches the Id column that persistConfig fills from config.getId(), so the argument must
        // equal that id.
        CenterConfigEntity centerConfigEntity = centerConfigDao.queryBuilder().where(CenterConfigDao.Properties.Id.eq(centerId)).unique();
        if (centerConfigEntity != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(centerConfigEntity.getData());
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bais);
                return (CenterConfig) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                timber.log.Timber.e(e, "Error during deserialize CenterConfig");
            }
        }
        // Reached when no row exists or deserialization failed.
        return null;
    }

    public void saveCenters(final List<Center> centers) {
        AsyncSession transaction = daoSession.startAsyncSession();
        transaction.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // New rows are written only after the delete transaction succeeds; a failed delete
                // leaves the old rows and writes nothing.
                if (operation.isCompletedSucessfully()) {
                    List<CenterEntity> centerList = new ArrayList<>();
                    for (Center center : centers) {
                        CenterEntity centerEntity =
                                new CenterEntity(center.getId(), center.getTitle(), center.getCity(), center.getCountry(),
                                        center.getLatitude(), center.getLongitude(), center.getConfigUrl(), center.getStateId());

                        ImageBucket images = center.getImages();
                        if (images != null) {
                            ImageBucketEntity imageBucketEntity =
                                    new ImageBucketEntity(images.getMdpi(), images.getHdpi(), images.getXhdpi(), images.getXxhdpi());

                            // Each bucket is inserted on its own, outside the center transaction,
                            // and its generated row id is stored before it is linked to the
                            // center.
                            imageBucketEntity.setId(daoSession.getImageBucketDao().insert(imageBucketEntity));
                            centerEntity.setImageBucket(imageBucketEntity);
                        }

                        centerList.add(centerEntity);
                    }

                    // The second argument makes greenDAO set the primary keys on the entities
                    // after insert.
                    daoSession.getCenterDao().insertOrReplaceInTx(centerList, true);
                }
            }
        });

        // Queues the deletion. The listener above runs once it completes, so the clear always
        // precedes the inserts.
        transaction.callInTx(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                daoSession.deleteAll(CenterEntity.class);
                daoSession.deleteAll(ImageBucketEntity.class);
                return null;
            }
        });
    }

    /**
     * The centers that saveCenters stored last.
     */
    public List<Center> loadCenters() {
        final List<Center> centers = new ArrayList<>();
        // Until the listener in saveCenters has finished, this may return an empty or older list.
        for (CenterEntity centerEntity : daoSession.getCenterDao().loadAll()) {
            centers.add(Center.generateCenterFromPersistedCenter(centerEntity));
        }
        return centers;
    }

    public rx.Observable<Center> observeCenter(final int centerId) {
        // Deferred, so the query runs at each subscription; it emits null when no center row has
        // that id.
        return rx.Observable.defer(new rx.functions.Func0<rx.Observable<Center>>() {
            @Override
            public rx.Observable<Center> call() {
                return rx.Observable.just(loadCenter(centerId));
            }
        });
    }

    private Center loadCenter(int centerId) {
        CenterDao centerDao = daoSession.getCenterDao();
        // Looks up the CenterId column, unlike loadConfig, which uses the row Id.
        CenterEntity centerEntity = centerDao.queryBuilder().where(CenterDao.Properties.CenterId.eq(centerId)).unique();

        return (centerEntity != null) ? Center.generateCenterFromPersistedCenter(centerEntity) : null;
    }

    /**
     * Static, so the task holds only the session and no reference to the repository.
     */
    static class ConfigSaveTask extends AsyncTask {
        private DaoSession daoSession;

        public ConfigSaveTask(DaoSession daoSession) {
            this.daoSession = daoSession;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because saveConfig passes a real CenterConfig array, which arrives as
            // params unchanged.
            return saveConfigs((CenterConfig[]) params);
        }

        protected Void saveConfigs(CenterConfig... configs) {
            // Only the first config is written; an empty array writes nothing.
            if (configs.length > 0) {
                persistConfig(configs[0], daoSession);
            }

            return null;
        }

        /**
         * Stored as Java-serialized bytes, so CenterConfig and everything it references must be
         * Serializable. Write failures are passed to Timber.e and not rethrown.
         */
        static void persistConfig(CenterConfig config, DaoSession daoSession) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(config);
                byte[] data = baos.toByteArray();
                // insertOrReplace is keyed on the config id, so saving the same id again
                // overwrites the blob.
                daoSession.insertOrReplace(new CenterConfigEntity(Long.valueOf(config.getId()), data));
            } catch (IOException e) {
                timber.log.Timber.e(e);
            }
        }

    }
}
