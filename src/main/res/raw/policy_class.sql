insert into policy_class (classcode,classname) values ('03','企业财产保险');
insert into policy_class (classcode,classname) values ('05','机动车辆保险');
insert into policy_class (classcode,classname) values ('06','责任保险');
insert into policy_class (classcode,classname) values ('27','意外伤害保险');
