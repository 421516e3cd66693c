/*
 * Shows locally stored push notices under the title "认证通知", newest first, with a back button that
 * closes the screen. onCreate finds the views, runs initData to load the rows from the database,
 * and then builds the list adapter over the result.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.modeldata.AuthCompanyInfo;
import com.v1.newlinephone.im.newAdapter.AuthCompanyAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuthCompanyActivity extends Activity {
    private Handler handler = new Handler();
    private TextView tv_title_name;
    private TextView tv_back;

    private ListView listView;
    private List<AuthCompanyInfo> companyInfos = new ArrayList<>();
    private AuthCompanyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authcompany);

        listView = (ListView)findViewById(R.id.listView);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_title_name.setText("认证通知");
        initData();
        // The adapter is built after initData because initData replaces companyInfos with a new
        // list; built earlier, it would hold the first, empty list.
        adapter = new AuthCompanyAdapter(this,companyInfos,R.layout.authcompanyitem);
        listView.setAdapter(adapter);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){
        // Reads the "push" table rows whose type is "push", ordered by time descending, and maps
        // each row to an AuthCompanyInfo.
        companyInfos = DatabaseDAO.query("push",null,"type=?",new String[]{"push"},null,null," time desc",AuthCompanyInfo.class);
    }

}
