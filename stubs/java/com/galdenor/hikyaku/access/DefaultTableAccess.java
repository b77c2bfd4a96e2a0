/*
 * Stand-in for the missing CMS framework: access to one table or view (tableName) where each
 * call opens a connection, runs and commits by itself. The SQL is MultipleTableAccess's.
 */
package com.galdenor.hikyaku.access;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;

import java.sql.SQLException;

public class DefaultTableAccess {

	/** Table or view of every call. */
	protected String tableName;

	/** Connection parameter, see ConnectionFactory. */
	protected String connectionParameter;

	public void regist(DetailItemsInterface dii) throws SQLException {
		run(m -> { m.regist(tableName, dii); return null; });
	}

	public void update(DetailItemsInterface dii) throws ExclusionException, SQLException {
		run(m -> { m.update(tableName, dii); return null; });
	}

	public void updateNoExclusion(DetailItemsInterface dii) throws SQLException {
		run(m -> { m.updateNoExclusion(tableName, dii); return null; });
	}

	public void delete(DetailItemsInterface dii) throws ExclusionException, SQLException {
		run(m -> { m.delete(tableName, dii); return null; });
	}

	public void deleteNoExclusion(DetailItemsInterface dii) throws SQLException {
		run(m -> { m.deleteNoExclusion(tableName, dii); return null; });
	}

	public DetailItemsInterface findByPrimaryKey(DetailItemsInterface dii) throws SQLException {
		return run(m -> m.findByPrimaryKey(tableName, dii));
	}

	public RetrieveKeysInterface find(RetrieveKeysInterface rki) throws SQLException {
		return run(m -> m.find(tableName, rki));
	}

	private interface Call<T> {
		T run(MultipleTableAccess m) throws SQLException;
	}

	/** Runs one call on its own connection: commit on success, else roll back and rethrow. */
	private <T> T run(Call<T> call) throws SQLException {
		MultipleTableAccess m = new MultipleTableAccess();
		m.connectionParameter = connectionParameter;
		try {
			T r = call.run(m);
			m.commit();
			return r;
		} catch (SQLException | RuntimeException e) {
			try {
				m.rollBack();
			} catch (SQLException x) {
				e.addSuppressed(x);
			}
			throw e;
		}
	}
}
